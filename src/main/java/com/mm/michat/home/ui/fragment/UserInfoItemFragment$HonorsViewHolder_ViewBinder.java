/*
 * Hands Butter Knife the binding object for an honors row holder of the user info fragment; the
 * returned Unbinder later releases that row's bound views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderBinding;

public final class UserInfoItemFragment$HonorsViewHolder_ViewBinder implements ViewBinder<UserInfoItemFragment.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserInfoItemFragment.HonorsViewHolder target, Object source) {
    return new HonorsViewHolderBinding<>(target, finder, source);
  }
}
