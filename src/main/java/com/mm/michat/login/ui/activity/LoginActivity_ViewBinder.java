/*
 * ButterKnife view binder for LoginActivity: bind passes target, finder and source to
 * LoginActivityUnbinder and returns it.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LoginActivityUnbinder;

public final class LoginActivity_ViewBinder  implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivityUnbinder<>(target, finder, source);
  }
}
