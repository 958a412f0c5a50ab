/*
 * Connects ButterKnife to HourUserMountViewHolder: the target, finder and source pass straight
 * into a new HourUserMountBinding, which serves as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HourUserMountBinding;

public final class HourUserMountViewHolder_ViewBinder
        implements ViewBinder<HourUserMountViewHolder> {
    @Override
    public Unbinder bind(Finder finder, HourUserMountViewHolder target, Object source) {
        return new HourUserMountBinding<>(target, finder, source);
    }
}
