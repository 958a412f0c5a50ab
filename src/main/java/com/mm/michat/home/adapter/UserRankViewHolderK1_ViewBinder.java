/*
 * Connects UserRankViewHolderK1 to view binding: each bind call creates a new
 * UserRankViewHolderK1Unbinder for the given target, finder and source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserRankViewHolderK1Unbinder;

public final class UserRankViewHolderK1_ViewBinder implements ViewBinder<UserRankViewHolderK1> {
    public UserRankViewHolderK1_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, UserRankViewHolderK1 target, Object source) {
        // The returned object is what the caller later uses to release the bindings.
        return new UserRankViewHolderK1Unbinder<>(target, finder, source);
    }
}
