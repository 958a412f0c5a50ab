/*
 * Butter Knife view binder for the gift row holder: bind passes the holder, finder and source to
 * GiftsViewHolderBinding2, whose Unbinder later releases those bindings.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftsViewHolderBinding2;

public final class OtherUserInfoFormiliao$GiftsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoFormiliao.GiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao.GiftsViewHolder target, Object source) {
    return new GiftsViewHolderBinding2<>(target, finder, source);
  }
}
