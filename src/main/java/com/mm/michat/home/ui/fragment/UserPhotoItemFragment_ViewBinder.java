/*
 * Hands Butter Knife the binding object for the user photo fragment's views, returning its
 * Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserPhotoItemFragmentViewBinding;

public final class UserPhotoItemFragment_ViewBinder implements ViewBinder<UserPhotoItemFragment> {
  @Override
  public Unbinder bind(Finder finder, UserPhotoItemFragment target, Object source) {
    return new UserPhotoItemFragmentViewBinding<>(target, finder, source);
  }
}
