package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SplashPermissionDialog2Binding;

/**
 * Supplies ButterKnife's view binder for the second permission dialog: bind passes the dialog,
 * finder and source to SplashPermissionDialog2Binding and returns it.
 */
public final class SplashPermissionDialog2_ViewBinder implements ViewBinder<SplashPermissionDialog2> {
  @Override
  public Unbinder bind(Finder finder, SplashPermissionDialog2 target, Object source) {
    return new SplashPermissionDialog2Binding<>(target, finder, source);
  }
}
