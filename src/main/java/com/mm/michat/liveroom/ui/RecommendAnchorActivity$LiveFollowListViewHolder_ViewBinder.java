/*
 * Supplies the ButterKnife ViewBinder for the recommendation grid's view holder, returning a
 * ViewHolderBinding built from the target, finder and source as the Unbinder used to release those
 * bindings.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewHolderBinding;

public final class RecommendAnchorActivity$LiveFollowListViewHolder_ViewBinder implements ViewBinder<RecommendAnchorActivity.LiveFollowListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecommendAnchorActivity.LiveFollowListViewHolder target,
      Object source) {
    return new ViewHolderBinding<>(target, finder, source);
  }
}
