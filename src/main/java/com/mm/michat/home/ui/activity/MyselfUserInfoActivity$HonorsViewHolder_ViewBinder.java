package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyselfHonorsViewHolderBinding;

/**
 * ButterKnife binder for HonorsViewHolder; view binding and unbinding are handled by the returned
 * MyselfHonorsViewHolderBinding.
 */
public final class MyselfUserInfoActivity$HonorsViewHolder_ViewBinder
  implements ViewBinder<MyselfUserInfoActivity.HonorsViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivity.HonorsViewHolder target, Object source)
  {
    return new MyselfHonorsViewHolderBinding<>(target, finder, source);
  }
}
