/*
 * ButterKnife view binder that hands each TalkFriendFragment binding to
 * TalkFriendFragmentUnbinder, which does the lookups and returns the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TalkFriendFragmentUnbinder;

public final class TalkFriendFragment_ViewBinder implements ViewBinder<TalkFriendFragment> {
  @Override
  public Unbinder bind(Finder finder, TalkFriendFragment target, Object source) {
    return new TalkFriendFragmentUnbinder<>(target, finder, source);
  }
}
