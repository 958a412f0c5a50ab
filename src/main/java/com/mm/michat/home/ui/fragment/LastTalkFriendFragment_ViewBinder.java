/*
 * Links LastTalkFriendFragment to ButterKnife: bind returns a new LastTalkFriendFragmentBinding
 * built from the target, finder and source, and that object acts as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LastTalkFriendFragmentBinding;

public final class LastTalkFriendFragment_ViewBinder implements ViewBinder<LastTalkFriendFragment> {
    @Override
    public Unbinder bind(Finder finder, LastTalkFriendFragment target, Object source) {
        return new LastTalkFriendFragmentBinding<LastTalkFriendFragment>(target, finder, source);
    }
}
