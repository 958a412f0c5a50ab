/*
 * Butter Knife binder for the row holder: bind passes the target holder, the finder and the source
 * view to FriendInfoViewHolderUnbinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderUnbinder;

public final class FollowerActivity$FriendInfoViewHolder_ViewBinder
    implements ViewBinder<FollowerActivity.FriendInfoViewHolder> {
  @Override public Unbinder bind(Finder finder, FollowerActivity.FriendInfoViewHolder target,
      Object source) {
    return new FriendInfoViewHolderUnbinder<>(target, finder, source);
  }
}
