/*
 * Binds WebDialog's views for ButterKnife by returning a WebDialogUnbinder built from the dialog,
 * the finder and the source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.WebDialogUnbinder;

public final class WebDialog_ViewBinder implements ViewBinder<WebDialog> {
  @Override
  public Unbinder bind(Finder finder, WebDialog target, Object source) {
    return new WebDialogUnbinder<>(target, finder, source);
  }
}
