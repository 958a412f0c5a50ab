/*
 * ButterKnife view binder for TrendsActivity: bind passes the target, finder and source to
 * ViewBinderImpl and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewBinderImpl;

public final class TrendsActivity_ViewBinder implements ViewBinder<TrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, TrendsActivity target, Object source) {
    return new ViewBinderImpl<>(target, finder, source);
  }
}
