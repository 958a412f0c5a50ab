/*
 * ButterKnife's binder for LiveFollowListFragment: bind passes the fragment, the finder and the
 * source object to a new binding.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveFollowListFragment_ViewBinding;

public final class LiveFollowListFragment_ViewBinder implements ViewBinder<LiveFollowListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveFollowListFragment target, Object source) {
    // Each call returns its own Unbinder for the caller to keep.
    return new LiveFollowListFragment_ViewBinding<>(target, finder, source);
  }
}
