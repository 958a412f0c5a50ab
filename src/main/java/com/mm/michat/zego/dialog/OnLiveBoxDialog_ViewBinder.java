/*
 * Butter Knife binder for OnLiveBoxDialog: bind passes target, finder and source to
 * OnLiveBoxDialogUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OnLiveBoxDialogUnbinder;

public final class OnLiveBoxDialog_ViewBinder implements ViewBinder<OnLiveBoxDialog> {
  @Override
  public Unbinder bind(Finder finder, OnLiveBoxDialog target, Object source) {
    return new OnLiveBoxDialogUnbinder<>(target, finder, source);
  }
}
