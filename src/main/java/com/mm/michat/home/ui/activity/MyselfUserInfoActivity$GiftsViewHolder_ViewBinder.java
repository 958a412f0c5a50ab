package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyselfGiftsViewHolderBinding;

/**
 * ButterKnife binder for GiftsViewHolder; view binding and unbinding are handled by the returned
 * MyselfGiftsViewHolderBinding.
 */
public final class MyselfUserInfoActivity$GiftsViewHolder_ViewBinder
  implements ViewBinder<MyselfUserInfoActivity.GiftsViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivity.GiftsViewHolder target, Object source)
  {
    return new MyselfGiftsViewHolderBinding<>(target, finder, source);
  }
}
