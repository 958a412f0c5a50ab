/*
 * Supplies view binding for the nested ChooseGiftGridFragment.GiftInfoViewHolder type, whose
 * nesting the dollar sign in the class name marks; each bind call returns a new
 * GiftInfoViewHolderUnbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftInfoViewHolderUnbinder;

public final class ChooseGiftGridFragment$GiftInfoViewHolder_ViewBinder
    implements ViewBinder<ChooseGiftGridFragment.GiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChooseGiftGridFragment.GiftInfoViewHolder target,
      Object source) {
    return new GiftInfoViewHolderUnbinder<>(target, finder, source);
  }
}
