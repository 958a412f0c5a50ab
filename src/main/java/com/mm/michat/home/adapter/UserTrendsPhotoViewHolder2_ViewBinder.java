package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendsPhotoViewHolder2Binding;

public final class UserTrendsPhotoViewHolder2_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolder2> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsPhotoViewHolder2 target, Object source) {
    // Butter Knife entry point for this holder; field binding is handled by
    // UserTrendsPhotoViewHolder2Binding.
    return new UserTrendsPhotoViewHolder2Binding<>(target, finder, source);
  }
}
