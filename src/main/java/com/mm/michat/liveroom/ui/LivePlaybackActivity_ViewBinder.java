/*
 * ButterKnife view binder for LivePlaybackActivity: bind hands the target, finder and source to
 * LivePlaybackViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LivePlaybackViewBinding;

public final class LivePlaybackActivity_ViewBinder implements ViewBinder<LivePlaybackActivity> {
  @Override
  public Unbinder bind(Finder finder, LivePlaybackActivity target, Object source) {
    return new LivePlaybackViewBinding<>(target, finder, source);
  }
}
