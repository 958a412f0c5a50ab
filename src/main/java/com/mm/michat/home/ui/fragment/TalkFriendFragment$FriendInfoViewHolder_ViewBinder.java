/*
 * Binds a FriendInfoViewHolder for Butter Knife by returning a FriendInfoViewHolderUnbinder built
 * from the target holder, the finder and the source object.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderUnbinder;

public final class TalkFriendFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<TalkFriendFragment.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      TalkFriendFragment.FriendInfoViewHolder target, Object source) {
    return new FriendInfoViewHolderUnbinder<>(target, finder, source);
  }
}
