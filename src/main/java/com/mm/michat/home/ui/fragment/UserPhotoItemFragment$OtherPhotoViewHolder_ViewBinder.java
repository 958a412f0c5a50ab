/*
 * Hands Butter Knife the binding object for a photo grid row holder of the user photo fragment,
 * returning its Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherPhotoViewHolderBinding;

public final class UserPhotoItemFragment$OtherPhotoViewHolder_ViewBinder implements ViewBinder<UserPhotoItemFragment.OtherPhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserPhotoItemFragment.OtherPhotoViewHolder target,
      Object source) {
    return new OtherPhotoViewHolderBinding<>(target, finder, source);
  }
}
