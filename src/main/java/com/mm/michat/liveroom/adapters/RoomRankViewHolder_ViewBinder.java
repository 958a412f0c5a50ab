/*
 * Implements the ButterKnife ViewBinder for RoomRankViewHolder by returning a ViewHolderUnbinder
 * built from the target, finder and source it receives.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewHolderUnbinder;

public final class RoomRankViewHolder_ViewBinder implements ViewBinder<RoomRankViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RoomRankViewHolder target, Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }
}
