/*
 * Butter Knife view binder for the activity's gift row holder: bind passes the holder, finder and
 * source to GiftsViewHolderBinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftsViewHolderBinder;

public final class MyselfUserInfoActivityformiliao$GiftsViewHolder_ViewBinder implements ViewBinder<MyselfUserInfoActivityformiliao.GiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivityformiliao.GiftsViewHolder target,
      Object source) {
    return new GiftsViewHolderBinder<>(target, finder, source);
  }
}
