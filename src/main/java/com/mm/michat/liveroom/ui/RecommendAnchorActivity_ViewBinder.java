/*
 * Supplies the ButterKnife ViewBinder for RecommendAnchorActivity, returning an ActivityBinding
 * built from the target, finder and source as the Unbinder.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityBinding;

public final class RecommendAnchorActivity_ViewBinder implements ViewBinder<RecommendAnchorActivity> {
  @Override
  public Unbinder bind(Finder finder, RecommendAnchorActivity target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }
}
