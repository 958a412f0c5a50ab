package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoViewHolderBinding;

public final class UserTrendsPhotoViewHolder2_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolder2> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsPhotoViewHolder2 target, Object source) {
    // Butter Knife entry point for this holder; field binding is handled by
    // PhotoViewHolderBinding.
    return new PhotoViewHolderBinding<>(target, finder, source);
  }
}
