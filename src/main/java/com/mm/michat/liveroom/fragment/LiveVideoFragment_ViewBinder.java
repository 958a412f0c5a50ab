/*
 * Implements ButterKnife's ViewBinder for LiveVideoFragment by returning a new
 * LiveVideoFragmentBinder built from the target, Finder and source.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveVideoFragmentBinder;

public final class LiveVideoFragment_ViewBinder implements ViewBinder<LiveVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveVideoFragment target, Object source) {
    return new LiveVideoFragmentBinder<>(target, finder, source);
  }
}
