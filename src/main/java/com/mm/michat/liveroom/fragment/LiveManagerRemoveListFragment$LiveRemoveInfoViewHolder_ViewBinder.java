/*
 * Implements ButterKnife's ViewBinder for the removed-member row holder: bind hands the target
 * holder, the Finder and the source object to a new LiveRemoveInfoViewHolderBinder and returns
 * that as the Unbinder.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveRemoveInfoViewHolderBinder;

public final class LiveManagerRemoveListFragment$LiveRemoveInfoViewHolder_ViewBinder implements ViewBinder<LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveManagerRemoveListFragment.LiveRemoveInfoViewHolder target,
      Object source) {
    return new LiveRemoveInfoViewHolderBinder<>(target, finder, source);
  }
}
