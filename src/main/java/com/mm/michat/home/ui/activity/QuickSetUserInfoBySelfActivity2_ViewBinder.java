/*
 * Binds views for a QuickSetUserInfoBySelfActivity2 by returning a new
 * QuickSetUserInfoBySelfActivity2Unbinder built from the target, the finder and the source view.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.QuickSetUserInfoBySelfActivity2Unbinder;

public final class QuickSetUserInfoBySelfActivity2_ViewBinder implements ViewBinder<QuickSetUserInfoBySelfActivity2> {
  @Override
  public Unbinder bind(Finder finder, QuickSetUserInfoBySelfActivity2 target, Object source) {
    return new QuickSetUserInfoBySelfActivity2Unbinder<>(target, finder, source);
  }
}
