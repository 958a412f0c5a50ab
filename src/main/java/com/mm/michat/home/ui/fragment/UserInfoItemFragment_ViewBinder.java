/*
 * Hands Butter Knife the binding object for the user info fragment's views; onCreateView keeps the
 * returned Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserInfoItemFragmentViewBinding;

public final class UserInfoItemFragment_ViewBinder implements ViewBinder<UserInfoItemFragment> {
  @Override
  public Unbinder bind(Finder finder, UserInfoItemFragment target, Object source) {
    return new UserInfoItemFragmentViewBinding<>(target, finder, source);
  }
}
