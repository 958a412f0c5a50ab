/*
 * Binds a FastActivity for ButterKnife by returning a FastActivityUnbinder built from the target,
 * the finder and the source object.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FastActivityUnbinder;

public final class  FastActivity_ViewBinder implements ViewBinder<FastActivity> {
  @Override
  public Unbinder bind(Finder finder, FastActivity target, Object source) {
    return new FastActivityUnbinder<>(target, finder, source);
  }
}
