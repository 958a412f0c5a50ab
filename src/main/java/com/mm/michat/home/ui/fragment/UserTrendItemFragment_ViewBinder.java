/*
 * Binds the fragment's views for ButterKnife by returning a BindingUnbinder built from the target,
 * finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindingUnbinder;

public final class UserTrendItemFragment_ViewBinder implements ViewBinder<UserTrendItemFragment> {
  @Override
  public Unbinder bind(Finder finder, UserTrendItemFragment target, Object source) {
    return new BindingUnbinder<>(target, finder, source);
  }
}
