/*
 * Provides ButterKnife's binder for VideoTrendsListFragment. Each bind call builds a
 * FragmentUnbinder2 from the target, finder and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentUnbinder2;

public final class VideoTrendsListFragment_ViewBinder implements ViewBinder<VideoTrendsListFragment> {
  @Override
  public Unbinder bind(Finder finder, VideoTrendsListFragment target, Object source) {
    return new FragmentUnbinder2<>(target, finder, source);
  }
}
