/*
 * Connects Butter Knife to the holder used by the special gift grid: bind builds a
 * SpecicalGiftInfoViewHolderUnbinder from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SpecicalGiftInfoViewHolderUnbinder;

public final class GiftShopActivity$SpecicalGiftGridFragment$GiftInfoViewHolder_ViewBinder implements ViewBinder<GiftShopActivity.SpecicalGiftGridFragment.GiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity.SpecicalGiftGridFragment.GiftInfoViewHolder target, Object source) {
    return new SpecicalGiftInfoViewHolderUnbinder<>(target, finder, source);
  }
}
