/*
 * ButterKnife view binder for FriendFragment: bind passes target, finder and source to a new
 * FriendFragmentUnbinder and returns it.
 */
package com.mitera.lvzhou.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendFragmentUnbinder;

public final class FriendFragment_ViewBinder implements ViewBinder<FriendFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendFragment target, Object source) {
    return new FriendFragmentUnbinder<>(target, finder, source);
  }
}
