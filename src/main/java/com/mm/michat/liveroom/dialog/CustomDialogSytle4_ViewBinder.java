/*
 * Implements the ButterKnife ViewBinder for CustomDialogSytle4 by returning a DialogUnbinder built
 * from the target, finder and source.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogUnbinder;

public final class CustomDialogSytle4_ViewBinder implements ViewBinder<CustomDialogSytle4> {
  @Override
  public Unbinder bind(Finder finder, CustomDialogSytle4 target, Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }
}
