/*
 * Connects butterknife to the password-setting activity: bind passes the target, finder and source
 * to a new SetUserPwdActivityBinding and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserPwdActivityBinding;

public final class SetUserPwdActivity_ViewBinder implements ViewBinder<com.mm.michat.personal.ui.activity.SetUserPwdActivity> {
  @Override
  public Unbinder bind(final Finder finder,
      final com.mm.michat.personal.ui.activity.SetUserPwdActivity target, Object source) {
    return new SetUserPwdActivityBinding<>(target, finder, source);
  }
}
