/*
 * Butter Knife binder for VideoPlayer2; bind delegates to VideoPlayer2ViewBinding and returns it
 * as the Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoPlayer2ViewBinding;

public final class VideoPlayer2_ViewBinder implements ViewBinder<VideoPlayer2> {
  @Override
  public Unbinder bind(Finder finder, VideoPlayer2 target, Object source) {
    return new VideoPlayer2ViewBinding<>(target, finder, source);
  }
}
