/*
 * Gives ButterKnife the binding for a FollowActivity, built from the activity, the finder and the
 * source and returned as its Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowActivityBinding;

public final class FollowActivity_ViewBinder implements ViewBinder<FollowActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowActivity target, Object source) {
    return new FollowActivityBinding<>(target, finder, source);
  }
}
