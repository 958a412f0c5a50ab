/*
 * Butter Knife view binder for the honor row holder: bind passes the holder, finder and source to
 * HonorsViewHolderBinding2, whose Unbinder later releases those bindings.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderBinding2;

public final class OtherUserInfoFormiliao$HonorsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoFormiliao.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao.HonorsViewHolder target,
      Object source) {
    return new HonorsViewHolderBinding2<>(target, finder, source);
  }
}
