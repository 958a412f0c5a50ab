/*
 * Butter Knife binder for MatchVideoCallReadyActivity: bind passes the target, finder and source
 * to a MatchVideoCallReadyActivityViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.call.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MatchVideoCallReadyActivityViewBinding;

public final class MatchVideoCallReadyActivity_ViewBinder implements ViewBinder<MatchVideoCallReadyActivity> {
  @Override
  public Unbinder bind(Finder finder, MatchVideoCallReadyActivity target, Object source) {
    return new MatchVideoCallReadyActivityViewBinding<>(target, finder, source);
  }
}
