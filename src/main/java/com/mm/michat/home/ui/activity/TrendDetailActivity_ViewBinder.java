/*
 * Connects TrendDetailActivity to ButterKnife. bind returns a TrendDetailActivityBinder built from
 * the activity, the finder and the source, and that binder serves as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendDetailActivityBinder;

public final class TrendDetailActivity_ViewBinder implements ViewBinder<TrendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendDetailActivity target, Object source) {
    return new TrendDetailActivityBinder<>(target, finder, source);
  }
}
