/*
 * Connects ButterKnife to the photo grid cell: bind wraps the holder, finder and source in a
 * PhotoViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoViewHolderBinding;

public final class OtherUserInfoPhofoFormiliao$PhotoViewHolder_ViewBinder implements ViewBinder<OtherUserInfoPhofoFormiliao.PhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoPhofoFormiliao.PhotoViewHolder target, Object source) {
    return new PhotoViewHolderBinding<>(target, finder, source);
  }
}
