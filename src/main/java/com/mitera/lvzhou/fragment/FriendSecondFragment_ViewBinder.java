/*
 * ButterKnife view binder for FriendSecondFragment: bind passes the target, finder and source to a
 * new FriendSecondFragmentUnbinder and returns it.
 */
package com.mitera.lvzhou.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendSecondFragmentUnbinder;

public final class FriendSecondFragment_ViewBinder implements ViewBinder<FriendSecondFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendSecondFragment target, Object source) {
    return new FriendSecondFragmentUnbinder<>(target, finder, source);
  }
}
