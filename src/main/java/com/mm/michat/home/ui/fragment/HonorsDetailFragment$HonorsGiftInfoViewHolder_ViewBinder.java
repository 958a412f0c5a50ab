/*
 * Supplies ButterKnife with the binder for HonorsDetailFragment's gift row holder; bind creates a
 * HonorsGiftInfoViewHolder_ViewBinding for the target and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsGiftInfoViewHolder_ViewBinding;

public final class HonorsDetailFragment$HonorsGiftInfoViewHolder_ViewBinder implements ViewBinder<HonorsDetailFragment.HonorsGiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailFragment.HonorsGiftInfoViewHolder target, Object source) {
    return new HonorsGiftInfoViewHolder_ViewBinding<>(target, finder, source);
  }
}
