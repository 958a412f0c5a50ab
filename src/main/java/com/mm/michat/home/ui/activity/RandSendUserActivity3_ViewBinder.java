/*
 * Binds the activity's views for ButterKnife: bind passes target, finder and source to
 * RandSendUserActivity3Binding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RandSendUserActivity3Binding;

public final class RandSendUserActivity3_ViewBinder implements ViewBinder<RandSendUserActivity3> {
  @Override
  public Unbinder bind(final Finder finder, final RandSendUserActivity3 target, Object source) {
    return new RandSendUserActivity3Binding<RandSendUserActivity3>(target, finder, source);
  }
}
