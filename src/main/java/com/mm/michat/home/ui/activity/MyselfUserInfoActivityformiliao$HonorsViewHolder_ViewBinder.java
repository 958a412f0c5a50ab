/*
 * Butter Knife view binder for the activity's honor row holder: bind passes the holder, finder and
 * source to HonorsViewHolderBinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderBinder;

public final class MyselfUserInfoActivityformiliao$HonorsViewHolder_ViewBinder implements ViewBinder<MyselfUserInfoActivityformiliao.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivityformiliao.HonorsViewHolder target,
      Object source) {
    return new HonorsViewHolderBinder<>(target, finder, source);
  }
}
