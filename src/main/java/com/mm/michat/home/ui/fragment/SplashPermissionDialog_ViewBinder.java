package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SplashPermissionDialogBinding;

/**
 * Supplies ButterKnife's view binder for the permission dialog: bind passes the dialog, finder and
 * source to SplashPermissionDialogBinding and returns it.
 */
public final class SplashPermissionDialog_ViewBinder implements ViewBinder<SplashPermissionDialog> {
  @Override
  public Unbinder bind(Finder finder, SplashPermissionDialog target, Object source) {
    return new SplashPermissionDialogBinding<>(target, finder, source);
  }
}
