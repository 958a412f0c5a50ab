/*
 * Connects butterknife to the head-photo preview activity: bind passes the target, finder and
 * source to a new SingleHeadPhoPreviewActivityBinding and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SingleHeadPhoPreviewActivityBinding;

public final class SingleHeadPhoPreviewActivity_ViewBinder implements ViewBinder<com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity> {
  @Override
  public Unbinder bind(final Finder finder,
      final com.mm.michat.personal.ui.activity.SingleHeadPhoPreviewActivity target, Object source) {
    return new SingleHeadPhoPreviewActivityBinding<>(target, finder, source);
  }
}
