/*
 * Implements ButterKnife's ViewBinder for LiveManagerRemoveListFragment by returning a new
 * LiveManagerRemoveListFragmentBinder built from the target fragment, the Finder and the source.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveManagerRemoveListFragmentBinder;

public final class LiveManagerRemoveListFragment_ViewBinder implements ViewBinder<LiveManagerRemoveListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveManagerRemoveListFragment target, Object source) {
    return new LiveManagerRemoveListFragmentBinder<>(target, finder, source);
  }
}
