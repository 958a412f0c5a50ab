/*
 * Butter Knife view binder for the activity's trend row holder: bind passes the holder, finder and
 * source to TrendsViewHolderBinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsViewHolderBinder;

public final class MyselfUserInfoActivityformiliao$TrendsViewHolder_ViewBinder implements ViewBinder<MyselfUserInfoActivityformiliao.TrendsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivityformiliao.TrendsViewHolder target,
      Object source) {
    return new TrendsViewHolderBinder<>(target, finder, source);
  }
}
