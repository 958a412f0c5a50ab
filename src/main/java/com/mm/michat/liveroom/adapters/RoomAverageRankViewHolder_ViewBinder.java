/*
 * Implements ButterKnife's ViewBinder for RoomAverageRankViewHolder, returning a new
 * RoomAverageRankBinding built from the same target, finder and source.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RoomAverageRankBinding;

public final class RoomAverageRankViewHolder_ViewBinder
        implements ViewBinder<RoomAverageRankViewHolder> {
    @Override
    public Unbinder bind(Finder finder, RoomAverageRankViewHolder target, Object source) {
        return new RoomAverageRankBinding<>(target, finder, source);
    }
}
