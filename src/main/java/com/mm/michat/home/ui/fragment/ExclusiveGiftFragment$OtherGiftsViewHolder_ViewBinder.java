/*
 * Butter Knife ViewBinder for OtherGiftsViewHolder: bind builds an OtherGiftsViewHolderViewBinding
 * from the target, finder and source, and returns it as the Unbinder that later releases the
 * binding.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherGiftsViewHolderViewBinding;

public final class ExclusiveGiftFragment$OtherGiftsViewHolder_ViewBinder implements ViewBinder<ExclusiveGiftFragment.OtherGiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ExclusiveGiftFragment.OtherGiftsViewHolder target, Object source) {
    return new OtherGiftsViewHolderViewBinding<>(target, finder, source);
  }
}
