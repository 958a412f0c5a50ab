/*
 * Butter Knife binder for VideoPlayer3; bind delegates to VideoPlayer3ViewBinding and returns it
 * as the Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoPlayer3ViewBinding;

public final class VideoPlayer3_ViewBinder implements ViewBinder<VideoPlayer3> {
  @Override
  public Unbinder bind(Finder finder, VideoPlayer3 target, Object source) {
    return new VideoPlayer3ViewBinding<>(target, finder, source);
  }
}
