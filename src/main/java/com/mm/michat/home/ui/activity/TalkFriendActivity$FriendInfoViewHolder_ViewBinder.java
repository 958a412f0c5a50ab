/*
 * Binds a FriendInfoViewHolder's views for ButterKnife. It does this by returning a
 * FriendInfoViewHolderBinder built from the holder, the finder and the source object.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderBinder;

public final class TalkFriendActivity$FriendInfoViewHolder_ViewBinder implements ViewBinder<TalkFriendActivity.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TalkFriendActivity.FriendInfoViewHolder target, Object source) {
    return new FriendInfoViewHolderBinder<>(target, finder, source);
  }
}
