/*
 * Hands Butter Knife the binding object for a gifts row holder of the user info fragment; the
 * returned Unbinder later releases that row's bound views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftsViewHolderBinding;

public final class UserInfoItemFragment$GiftsViewHolder_ViewBinder implements ViewBinder<UserInfoItemFragment.GiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserInfoItemFragment.GiftsViewHolder target, Object source) {
    return new GiftsViewHolderBinding<>(target, finder, source);
  }
}
