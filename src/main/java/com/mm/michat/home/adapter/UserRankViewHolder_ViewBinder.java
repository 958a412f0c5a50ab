/*
 * Connects UserRankViewHolder to view binding: each bind call returns a new
 * UserRankViewHolderUnbinder built from the target, finder and source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserRankViewHolderUnbinder;

public final class UserRankViewHolder_ViewBinder implements ViewBinder<UserRankViewHolder> {
    public UserRankViewHolder_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, UserRankViewHolder target, Object source) {
        // The unbinder keeps the target so its bindings can be released later.
        return new UserRankViewHolderUnbinder<>(target, finder, source);
    }
}
