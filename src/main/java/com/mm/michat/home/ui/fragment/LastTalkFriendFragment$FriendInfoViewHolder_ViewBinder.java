/*
 * Links LastTalkFriendFragment.FriendInfoViewHolder to ButterKnife: bind builds a
 * FriendInfoViewHolderBinding from the holder, the finder and the source object, and returns it as
 * the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendInfoViewHolderBinding;

public final class LastTalkFriendFragment$FriendInfoViewHolder_ViewBinder implements ViewBinder<LastTalkFriendFragment.FriendInfoViewHolder> {
    @Override
    public Unbinder bind(Finder finder, LastTalkFriendFragment.FriendInfoViewHolder target, Object source) {
        return new FriendInfoViewHolderBinding<LastTalkFriendFragment.FriendInfoViewHolder>(target, finder, source);
    }
}
