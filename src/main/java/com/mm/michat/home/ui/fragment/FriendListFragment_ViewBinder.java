/*
 * Butter Knife view binder for FriendListFragment: bind builds a FriendListFragmentUnbinder from
 * the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FriendListFragmentUnbinder;

public final class FriendListFragment_ViewBinder implements ViewBinder<FriendListFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendListFragment target, Object source) {
    return new FriendListFragmentUnbinder<>(target, finder, source);
  }
}
