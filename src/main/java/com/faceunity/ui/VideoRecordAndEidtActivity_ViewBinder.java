/*
 * Binder that ButterKnife uses for VideoRecordAndEidtActivity; each bind call builds a new
 * unbinder that finds and holds the activity's views.
 */
package com.faceunity.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoRecordAndEidtActivityUnbinder;

/**
 * Delegates ButterKnife binding of VideoRecordAndEidtActivity's views to
 * VideoRecordAndEidtActivityUnbinder.
 */
public final class VideoRecordAndEidtActivity_ViewBinder implements ViewBinder<VideoRecordAndEidtActivity> {
  @Override
  public Unbinder bind(Finder finder, VideoRecordAndEidtActivity target, Object source) {
    // A fresh unbinder is made on every bind call.
    return new VideoRecordAndEidtActivityUnbinder<>(target, finder, source);
  }
}
