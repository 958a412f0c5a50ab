/*
 * Supplies Butter Knife's binder for ForgetUserLoginActivity, handing the target, finder and
 * source to a ForgetUserLoginBinding, which is returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ForgetUserLoginBinding;

public final class ForgetUserLoginActivity_ViewBinder implements ViewBinder<ForgetUserLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetUserLoginActivity target, Object source) {
    return new ForgetUserLoginBinding<>(target, finder, source);
  }
}
