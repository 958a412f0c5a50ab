/*
 * Connects Butter Knife to the regular grid's GiftInfoViewHolder: bind builds a
 * GiftInfoViewHolderUnbinder from the target, finder and source, then returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftInfoViewHolderUnbinder;

public final class GiftShopActivity$GiftGridFragment$GiftInfoViewHolder_ViewBinder implements ViewBinder<GiftShopActivity.GiftGridFragment.GiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity.GiftGridFragment.GiftInfoViewHolder target, Object source) {
    return new GiftInfoViewHolderUnbinder<>(target, finder, source);
  }
}
