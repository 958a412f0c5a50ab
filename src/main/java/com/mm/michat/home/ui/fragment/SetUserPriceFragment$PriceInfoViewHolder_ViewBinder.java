/*
 * Supplies ButterKnife's view binder for the price row holder: bind passes the holder, finder and
 * source to PriceInfoViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PriceInfoViewHolderBinding;

public final class SetUserPriceFragment$PriceInfoViewHolder_ViewBinder implements ViewBinder<SetUserPriceFragment.PriceInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SetUserPriceFragment.PriceInfoViewHolder target, Object source) {
    return new PriceInfoViewHolderBinding<>(target, finder, source);
  }
}
