/*
 * Binds a FastActivity2 for ButterKnife by returning a FastActivity2Unbinder built from the
 * target, the finder and the source object.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FastActivity2Unbinder;

public final class  FastActivity2_ViewBinder implements ViewBinder<FastActivity2> {
  @Override
  public Unbinder bind(Finder finder, FastActivity2 target, Object source) {
    return new FastActivity2Unbinder<>(target, finder, source);
  }
}
