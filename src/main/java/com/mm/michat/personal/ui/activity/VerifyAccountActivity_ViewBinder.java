/*
 * ButterKnife binder for VerifyAccountActivity: bind passes the target, finder and source to
 * VerifyAccountViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VerifyAccountViewBinding;

public final class VerifyAccountActivity_ViewBinder implements ViewBinder<VerifyAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, VerifyAccountActivity target, Object source) {
    return new VerifyAccountViewBinding<>(target, finder, source);
  }
}
