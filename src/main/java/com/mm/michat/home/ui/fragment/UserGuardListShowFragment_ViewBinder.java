/*
 * Implements ButterKnife's ViewBinder for UserGuardListShowFragment by passing target, finder and
 * source to GuardListShowFragmentUnbinder and returning that as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardListShowFragmentUnbinder;

public final class UserGuardListShowFragment_ViewBinder implements ViewBinder<UserGuardListShowFragment> {
  @Override
  public Unbinder bind(Finder finder, UserGuardListShowFragment target, Object source) {
    return new GuardListShowFragmentUnbinder<>(target, finder, source);
  }
}
