/*
 * Supplies ButterKnife's ViewBinder for the config screen: bind passes the target, finder and
 * source into an ActivityViewUnbinder and returns it.
 */
package com.mm.michat.call.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityViewUnbinder;

public final class LadyMatchCallVideoConfigActivity_ViewBinder implements
    ViewBinder<LadyMatchCallVideoConfigActivity> {
  @Override
  public Unbinder bind(Finder finder, LadyMatchCallVideoConfigActivity target, Object source) {
    return new ActivityViewUnbinder<>(target, finder, source);
  }
}
