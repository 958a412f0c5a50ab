/*
 * Provides ButterKnife's ViewBinder for GiftInfoViewHolder. Its bind call builds a
 * GiftInfoViewHolderBinding from the holder, finder and source, and returns it as the Unbinder
 * that later releases those bindings.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftInfoViewHolderBinding;

public final class UserGiftWallActivity$GiftGridFragment$GiftInfoViewHolder_ViewBinder implements ViewBinder<UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserGiftWallActivity.GiftGridFragment.GiftInfoViewHolder target, Object source) {
    return new GiftInfoViewHolderBinding(target, finder, source);
  }
}
