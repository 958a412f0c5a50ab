/*
 * ButterKnife binder that creates a HeadPhoPreviewActivity_ViewBinding for the given target,
 * finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HeadPhoPreviewActivity_ViewBinding;

public final class HeadPhoPreviewActivity_ViewBinder implements ViewBinder<HeadPhoPreviewActivity> {
  @Override public Unbinder bind(Finder finder, HeadPhoPreviewActivity target, Object source) {
    return new HeadPhoPreviewActivity_ViewBinding<>(target, finder, source);
  }
}
