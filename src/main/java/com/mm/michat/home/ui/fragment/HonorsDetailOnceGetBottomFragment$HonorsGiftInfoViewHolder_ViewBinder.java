/*
 * Supplies ButterKnife with the binding for the gift row holder nested in
 * HonorsDetailOnceGetBottomFragment, creating a HonorsGiftInfoViewHolderBinding from the finder
 * and source and returning it as that holder's Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsGiftInfoViewHolderBinding;

public final class HonorsDetailOnceGetBottomFragment$HonorsGiftInfoViewHolder_ViewBinder implements ViewBinder<HonorsDetailOnceGetBottomFragment.HonorsGiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailOnceGetBottomFragment.HonorsGiftInfoViewHolder target, Object source) {
    return new HonorsGiftInfoViewHolderBinding<>(target, finder, source);
  }
}
