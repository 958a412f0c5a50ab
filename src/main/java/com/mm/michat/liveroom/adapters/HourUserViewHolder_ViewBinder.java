/*
 * ButterKnife entry point for HourUserViewHolder; it forwards target, finder and source unchanged
 * to a new HourUserBinding and returns it.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HourUserBinding;

public final class HourUserViewHolder_ViewBinder
        implements ViewBinder<HourUserViewHolder> {
    @Override
    public Unbinder bind(Finder finder, HourUserViewHolder target, Object source) {
        return new HourUserBinding<>(target, finder, source);
    }
}
