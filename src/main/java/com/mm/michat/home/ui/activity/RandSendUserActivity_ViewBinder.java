/*
 * Implements ButterKnife's ViewBinder for RandSendUserActivity: bind passes the activity, finder
 * and source to a new RandSendUserActivityLegacyUnbinder and returns it.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RandSendUserActivityLegacyUnbinder;

public final class RandSendUserActivity_ViewBinder implements ViewBinder<RandSendUserActivity> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivity target, Object source) {
    return new RandSendUserActivityLegacyUnbinder<>(target, finder, source);
  }

}
