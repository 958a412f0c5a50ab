/*
 * Connects the view holder LiveFollowListFragment.LiveFollowListViewHolder to view binding: bind
 * hands the finder, target holder and source to a LiveFollowListViewHolderBinding, which is
 * returned as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveFollowListViewHolderBinding;

public final class LiveFollowListFragment$LiveFollowListViewHolder_ViewBinder implements ViewBinder<LiveFollowListFragment.LiveFollowListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveFollowListFragment.LiveFollowListViewHolder target,
      Object source) {
    return new LiveFollowListViewHolderBinding<>(target, finder, source);
  }
}
