/*
 * ButterKnife binder for FriendActivityforhuliao: bind passes the target, finder and source to
 * FriendActivityforhuliaoUnbinder and returns that object.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendActivityforhuliaoUnbinder;

public final class FriendActivityforhuliao_ViewBinder implements ViewBinder<FriendActivityforhuliao> {
    @Override
    public Unbinder bind(Finder finder, FriendActivityforhuliao target, Object source) {
        return new FriendActivityforhuliaoUnbinder<>(target, finder, source);
    }
}
