/*
 * Answers ButterKnife's bind request for GivingGifViewHolder by returning a
 * GivingGifViewHolder_Unbinder made from the target, finder and source.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GivingGifViewHolder_Unbinder;

public final class GivingGifViewHolder_ViewBinder implements ViewBinder<GivingGifViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GivingGifViewHolder target, Object source) {
    return new GivingGifViewHolder_Unbinder<>(target, finder, source);
  }
}
