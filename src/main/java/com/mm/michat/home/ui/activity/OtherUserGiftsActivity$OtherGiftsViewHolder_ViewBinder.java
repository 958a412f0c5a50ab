/*
 * Hands ButterKnife the binding for the OtherGiftsViewHolder inner class: bind builds an
 * OtherGiftsViewHolder_ViewBinding from the holder, finder and source, and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherGiftsViewHolder_ViewBinding;

public final class OtherUserGiftsActivity$OtherGiftsViewHolder_ViewBinder implements ViewBinder<OtherUserGiftsActivity.OtherGiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserGiftsActivity.OtherGiftsViewHolder target,
      Object source) {
    return new OtherGiftsViewHolder_ViewBinding<>(target, finder, source);
  }
}
