/*
 * Hands ButterKnife a binding object for a FriendInfoViewHolder, built from the target holder, the
 * view finder and the source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderBinding;

public final class FollowActivity$FriendInfoViewHolder_ViewBinder implements ViewBinder<FollowActivity.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowActivity.FriendInfoViewHolder target, Object source) {
    return new FriendInfoViewHolderBinding<>(target, finder, source);
  }
}
