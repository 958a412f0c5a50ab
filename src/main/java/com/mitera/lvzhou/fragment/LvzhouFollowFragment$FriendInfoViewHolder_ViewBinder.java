/*
 * Butter Knife view binder for the fragment's nested row holder: bind passes the target holder,
 * the finder and the source to FriendInfoViewHolderUnbinder and returns it.
 */
package com.mitera.lvzhou.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderUnbinder;

public final class LvzhouFollowFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<LvzhouFollowFragment.FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LvzhouFollowFragment.FriendInfoViewHolder target, Object source) {
    return new FriendInfoViewHolderUnbinder<>(target, finder, source);
  }
}
