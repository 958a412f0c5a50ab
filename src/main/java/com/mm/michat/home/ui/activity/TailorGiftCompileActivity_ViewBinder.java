/*
 * ButterKnife view binder for TailorGiftCompileActivity: bind passes the target, finder and source
 * to a new ActivityBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityBinding;

public final class TailorGiftCompileActivity_ViewBinder implements ViewBinder<TailorGiftCompileActivity> {
  @Override
  public Unbinder bind(Finder finder, TailorGiftCompileActivity target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }
}
