/*
 * Supplies Butter Knife with the view binder for the gift grid's view holder. bind wraps the
 * holder, finder and source in an OtherGiftsViewHolderViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherGiftsViewHolderViewBinding;

public final class PlatformGiftFragment$OtherGiftsViewHolder_ViewBinder implements ViewBinder<PlatformGiftFragment.OtherGiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlatformGiftFragment.OtherGiftsViewHolder target, Object source) {
    return new OtherGiftsViewHolderViewBinding<>(target, finder, source);
  }
}
