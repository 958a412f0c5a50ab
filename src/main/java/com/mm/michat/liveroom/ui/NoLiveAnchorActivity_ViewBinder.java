package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewUnbinder;

/**
 * Butter Knife binder for NoLiveAnchorActivity; bind returns a ViewUnbinder built from the target,
 * finder and source.
 */
public final class NoLiveAnchorActivity_ViewBinder implements ViewBinder<NoLiveAnchorActivity> {

  @Override
  public Unbinder bind(Finder finder, NoLiveAnchorActivity target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }
}
