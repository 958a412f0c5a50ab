/*
 * Butter Knife view binder for the activity's photo row holder: bind passes the holder, finder and
 * source to PhotoViewHolderBinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoViewHolderBinder;

public final class MyselfUserInfoActivityformiliao$PhotoViewHolder_ViewBinder implements ViewBinder<MyselfUserInfoActivityformiliao.PhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivityformiliao.PhotoViewHolder target,
      Object source) {
    return new PhotoViewHolderBinder<>(target, finder, source);
  }
}
