/*
 * Supplies ButterKnife's ViewBinder for LiveListInfoViewHolder by building a
 * LiveListInfoViewHolderBinder from the target, finder and source and returning it as the Unbinder
 * for that holder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListInfoViewHolderBinder;

public final class LiveListFragment$LiveListInfoViewHolder_ViewBinder implements ViewBinder<LiveListFragment.LiveListInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment.LiveListInfoViewHolder target, Object source) {
    return new LiveListInfoViewHolderBinder<>(target, finder, source);
  }
}
