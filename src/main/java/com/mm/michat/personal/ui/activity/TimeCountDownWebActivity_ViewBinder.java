/*
 * ButterKnife entry point for TimeCountDownWebActivity: bind delegates to
 * TimeCountDownWebActivityBinding and returns it as the Unbinder for the target's views.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TimeCountDownWebActivityBinding;

public final class TimeCountDownWebActivity_ViewBinder implements ViewBinder<TimeCountDownWebActivity> {
  @Override
  public Unbinder bind(Finder finder, TimeCountDownWebActivity target, Object source) {
    return new TimeCountDownWebActivityBinding<>(target, finder, source);
  }
}
