/*
 * ButterKnife's binder for CenterTipsDialog. bind passes the target, finder and source to a new
 * CenterTipsDialogBinding and returns that as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CenterTipsDialogBinding;

public final class CenterTipsDialog_ViewBinder implements ViewBinder<CenterTipsDialog> {
  @Override
  public Unbinder bind(Finder finder, CenterTipsDialog target, Object source) {
    return new CenterTipsDialogBinding<>(target, finder, source);
  }
}
