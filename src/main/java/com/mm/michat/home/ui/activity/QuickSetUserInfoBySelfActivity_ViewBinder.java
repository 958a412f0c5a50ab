/*
 * Binds views for a QuickSetUserInfoBySelfActivity by returning a new
 * QuickSetUserInfoBySelfActivityUnbinder built from the target, the finder and the source view.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.QuickSetUserInfoBySelfActivityUnbinder;

public final class QuickSetUserInfoBySelfActivity_ViewBinder implements ViewBinder<QuickSetUserInfoBySelfActivity> {
  @Override
  public Unbinder bind(Finder finder, QuickSetUserInfoBySelfActivity target, Object source) {
    return new QuickSetUserInfoBySelfActivityUnbinder<>(target, finder, source);
  }
}
