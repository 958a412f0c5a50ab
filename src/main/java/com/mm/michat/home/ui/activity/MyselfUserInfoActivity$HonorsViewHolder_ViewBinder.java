package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderBinding;

/**
 * ButterKnife binder for HonorsViewHolder; view binding and unbinding are handled by the returned
 * HonorsViewHolderBinding.
 */
public final class MyselfUserInfoActivity$HonorsViewHolder_ViewBinder
  implements ViewBinder<MyselfUserInfoActivity.HonorsViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivity.HonorsViewHolder target, Object source)
  {
    return new HonorsViewHolderBinding<>(target, finder, source);
  }
}
