package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyselfPhotoViewHolderBinding;

/**
 * ButterKnife binder for PhotoViewHolder; view binding and unbinding are handled by the returned
 * MyselfPhotoViewHolderBinding.
 */
public final class MyselfUserInfoActivity$PhotoViewHolder_ViewBinder
  implements ViewBinder<MyselfUserInfoActivity.PhotoViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivity.PhotoViewHolder target, Object source)
  {
    return new MyselfPhotoViewHolderBinding<>(target, finder, source);
  }
}
