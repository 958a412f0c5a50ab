/*
 * bind wraps the activity, the Finder and the source in ExternalWebActivityBinder, and the
 * Unbinder it returns is what undoes those bindings.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ExternalWebActivityBinder;

/**
 * Delegates ButterKnife binding of ExternalWebActivity's views to ExternalWebActivityBinder.
 */
public final class ExternalWebActivity_ViewBinder implements ViewBinder<ExternalWebActivity> {
  @Override
  public Unbinder bind(Finder finder, ExternalWebActivity target, Object source) {
    return new ExternalWebActivityBinder<>(target, finder, source);
  }
}
