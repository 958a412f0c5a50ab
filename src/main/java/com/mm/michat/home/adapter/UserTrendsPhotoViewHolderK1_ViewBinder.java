/*
 * ButterKnife binder for UserTrendsPhotoViewHolderK1. bind returns a K1Binding built from target,
 * finder and source as the Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.K1Binding;

public final class UserTrendsPhotoViewHolderK1_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolderK1> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsPhotoViewHolderK1 target, Object source) {
    return new K1Binding<>(target, finder, source);
  }
}
