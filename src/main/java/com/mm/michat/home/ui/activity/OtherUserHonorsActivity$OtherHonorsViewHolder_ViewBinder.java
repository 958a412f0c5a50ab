/*
 * Supplies the ButterKnife binder for the honors grid's view holder, handing target, finder and
 * source to an unbinder that performs the binding.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherHonorsViewHolderUnbinder;

public final class OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinder implements ViewBinder<OtherUserHonorsActivity.OtherHonorsViewHolder> {
    @Override
    public Unbinder bind(Finder finder, OtherUserHonorsActivity.OtherHonorsViewHolder target, Object source) {
        return new OtherHonorsViewHolderUnbinder<>(target, finder, source);
    }

}
