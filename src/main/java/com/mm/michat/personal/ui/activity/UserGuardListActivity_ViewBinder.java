/*
 * ButterKnife binder for UserGuardListActivity: bind hands the target, finder and source to
 * UserGuardListViewBinding and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserGuardListViewBinding;

public final class UserGuardListActivity_ViewBinder implements ViewBinder<UserGuardListActivity> {
  @Override
  public Unbinder bind(Finder finder, UserGuardListActivity target, Object source) {
    return new UserGuardListViewBinding<>(target, finder, source);
  }
}
