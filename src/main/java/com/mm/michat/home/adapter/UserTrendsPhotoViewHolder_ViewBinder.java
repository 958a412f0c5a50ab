/*
 * ButterKnife binder for UserTrendsPhotoViewHolder. bind returns a HolderBinding built from
 * target, finder and source as the Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HolderBinding;

public final class UserTrendsPhotoViewHolder_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsPhotoViewHolder target, Object source) {
    return new HolderBinding<>(target, finder, source);
  }
}
