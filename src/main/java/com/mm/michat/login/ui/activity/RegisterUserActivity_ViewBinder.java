/*
 * ButterKnife view binder for RegisterUserActivity: bind passes target, finder and source to
 * RegisterUserActivityUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RegisterUserActivityUnbinder;

public final class RegisterUserActivity_ViewBinder  implements ViewBinder<RegisterUserActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterUserActivity target, Object source) {
    return new RegisterUserActivityUnbinder<>(target, finder, source);
  }
}
