package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.k72;

public final class SplashPermissionDialog_ViewBinder implements ViewBinder<SplashPermissionDialog> {
  @Override
  public Unbinder bind(Finder finder, SplashPermissionDialog target, Object source) {
    return new k72<>(target, finder, source);
  }
}
