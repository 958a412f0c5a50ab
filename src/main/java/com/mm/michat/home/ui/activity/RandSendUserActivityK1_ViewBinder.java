/*
 * Implements ButterKnife's ViewBinder for RandSendUserActivityK1: bind passes the activity, finder
 * and source to a new RandSendUserActivityUnbinder and returns it.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RandSendUserActivityUnbinder;

public final class RandSendUserActivityK1_ViewBinder implements ViewBinder<RandSendUserActivityK1> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivityK1 target, Object source) {
    return new RandSendUserActivityUnbinder<>(target, finder, source);
  }

}
