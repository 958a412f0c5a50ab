/*
 * ButterKnife finds this binder for AboutActivity, and each bind call returns a fresh
 * AboutActivityBinder built from the target and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AboutActivityBinder;

/**
 * Delegates ButterKnife binding of AboutActivity's views to AboutActivityBinder.
 */
public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivityBinder<>(target, finder, source);
  }
}
