/*
 * ButterKnife view binder for RegisterUserActivity4: bind passes target, finder and source to
 * RegisterUserActivity4Unbinder and returns it as the Unbinder.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RegisterUserActivity4Unbinder;

public final class RegisterUserActivity4_ViewBinder implements ViewBinder<RegisterUserActivity4> {
  @Override
  public Unbinder bind(Finder finder, RegisterUserActivity4 target, Object source) {
    return new RegisterUserActivity4Unbinder<>(target, finder, source);
  }
}
