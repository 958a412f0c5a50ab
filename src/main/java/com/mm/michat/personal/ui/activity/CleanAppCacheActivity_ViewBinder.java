/*
 * ButterKnife entry point for CleanAppCacheActivity: bind wraps the target, finder and source in a
 * new binding and returns it as its Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CleanAppCacheActivityBinder;

public final class CleanAppCacheActivity_ViewBinder implements ViewBinder<CleanAppCacheActivity> {
  @Override
  public Unbinder bind(Finder finder, CleanAppCacheActivity target, Object source) {
    return new CleanAppCacheActivityBinder<>(target, finder, source);
  }
}
