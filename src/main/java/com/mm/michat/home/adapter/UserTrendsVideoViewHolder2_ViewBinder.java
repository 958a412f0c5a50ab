/*
 * Butter Knife view binder for the video trend holder, whose bind wraps the target, finder and
 * source in a ViewBindingUnbinder and returns it.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewBindingUnbinder;

public final class UserTrendsVideoViewHolder2_ViewBinder implements ViewBinder<UserTrendsVideoViewHolder2> {


  @Override
  public Unbinder bind(final Finder finder, final UserTrendsVideoViewHolder2 target, Object source) {
    return new ViewBindingUnbinder<>(target, finder, source);
  }
}
