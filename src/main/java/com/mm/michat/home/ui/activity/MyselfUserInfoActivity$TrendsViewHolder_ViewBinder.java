package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyselfTrendsViewHolderBinding;

/**
 * ButterKnife binder for TrendsViewHolder; view binding and unbinding are handled by the returned
 * MyselfTrendsViewHolderBinding.
 */
public final class MyselfUserInfoActivity$TrendsViewHolder_ViewBinder
  implements ViewBinder<MyselfUserInfoActivity.TrendsViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivity.TrendsViewHolder target, Object source)
  {
    return new MyselfTrendsViewHolderBinding<>(target, finder, source);
  }
}
