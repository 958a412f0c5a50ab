/*
 * ButterKnife view binder for RegisterUserActivityforother; bind hands the target, finder and
 * source to RegisterUserActivityforother_ViewBinding, which is returned as the Unbinder.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RegisterUserActivityforother_ViewBinding;

public final class RegisterUserActivityforother_ViewBinder implements ViewBinder<RegisterUserActivityforother> {
  @Override
  public Unbinder bind(Finder finder, RegisterUserActivityforother target, Object source) {
    return new RegisterUserActivityforother_ViewBinding<>(target, finder, source);
  }
}
