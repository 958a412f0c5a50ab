/*
 * ButterKnife view binder for RegisterUserActivity2: bind passes target, finder and source to
 * RegisterUserActivity2Unbinder and returns it as the Unbinder.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RegisterUserActivity2Unbinder;

public final class RegisterUserActivity2_ViewBinder implements ViewBinder<RegisterUserActivity2> {
  @Override
  public Unbinder bind(Finder finder, RegisterUserActivity2 target, Object source) {
    return new RegisterUserActivity2Unbinder<>(target, finder, source);
  }
}
