/*
 * Lets ButterKnife bind a HourHostViewHolder by handing the target, finder and source unchanged to
 * a new HourHostBinding, returned as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HourHostBinding;

public final class HourHostViewHolder_ViewBinder
        implements ViewBinder<HourHostViewHolder> {
    @Override
    public Unbinder bind(Finder finder, HourHostViewHolder target, Object source) {
        return new HourHostBinding<>(target, finder, source);
    }
}
