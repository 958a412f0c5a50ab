/*
 * Binds views for a PlayShortVideoActivity by returning a new PlayShortVideoActivityUnbinder built
 * from the target, the finder and the source view.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlayShortVideoActivityUnbinder;

public final class PlayShortVideoActivity_ViewBinder implements ViewBinder<PlayShortVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, PlayShortVideoActivity target, Object source) {
    return new PlayShortVideoActivityUnbinder<>(target, finder, source);
  }
}
