/*
 * Connects YoungDetailActivity to ButterKnife: bind hands the target, finder and source to
 * YoungDetailActivityUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.YoungDetailActivityUnbinder;

public final class YoungDetailActivity_ViewBinder implements ViewBinder<YoungDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, YoungDetailActivity target, Object source) {
    return new YoungDetailActivityUnbinder<>(target, finder, source);
  }
}
