/*
 * Delegates ButterKnife's activity binding to an ActivityBinder built from the target activity,
 * the finder and the source object.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityBinder;

public final class RandSendUserActivityForBoliao_ViewBinder implements ViewBinder<RandSendUserActivityForBoliao> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivityForBoliao target, Object source) {
    return new ActivityBinder<>(target, finder, source);
  }
}
