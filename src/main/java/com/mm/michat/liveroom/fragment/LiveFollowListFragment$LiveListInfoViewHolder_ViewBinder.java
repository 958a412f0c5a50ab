/*
 * Connects the view holder LiveFollowListFragment.LiveListInfoViewHolder to view binding: bind
 * hands the finder, target holder and source to a LiveListInfoViewHolderBinding, which is returned
 * as the Unbinder that releases those views.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListInfoViewHolderBinding;

public final class LiveFollowListFragment$LiveListInfoViewHolder_ViewBinder implements ViewBinder<LiveFollowListFragment.LiveListInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveFollowListFragment.LiveListInfoViewHolder target,
      Object source) {
    return new LiveListInfoViewHolderBinding<>(target, finder, source);
  }
}
