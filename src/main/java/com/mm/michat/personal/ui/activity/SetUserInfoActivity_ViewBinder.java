/*
 * ButterKnife view binder for SetUserInfoActivity that delegates to SetUserInfoActivityBinder and
 * returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserInfoActivityBinder;

public final class SetUserInfoActivity_ViewBinder implements ViewBinder<SetUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserInfoActivity target, Object source) {
    return new SetUserInfoActivityBinder<>(target, finder, source);
  }
}
