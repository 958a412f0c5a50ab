/*
 * Supplies ButterKnife's ViewBinder for LiveFollowListViewHolder by handing the target, finder and
 * source to a new LiveFollowViewHolderBinder, which is returned as the Unbinder that later
 * releases those bindings.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveFollowViewHolderBinder;

public final class LiveListFragment$LiveFollowListViewHolder_ViewBinder implements ViewBinder<LiveListFragment.LiveFollowListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment.LiveFollowListViewHolder target, Object source) {
    return new LiveFollowViewHolderBinder<>(target, finder, source);
  }
}
