/*
 * ButterKnife entry point for LivePrivateLetterActivity: bind returns a
 * LivePrivateLetterActivity_ViewBinding over the target, finder and source, whose Unbinder
 * onDestroy later releases.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LivePrivateLetterActivity_ViewBinding;

public final class LivePrivateLetterActivity_ViewBinder implements ViewBinder<LivePrivateLetterActivity> {
  @Override
  public Unbinder bind(Finder finder, final LivePrivateLetterActivity target, Object source) {
    return new LivePrivateLetterActivity_ViewBinding<>(target, finder, source);
  }
}
