/*
 * ButterKnife view binder for LoveRankListFragment: bind passes the target, finder and source to a
 * new LoveRankListFragment_ViewBinding, which it returns as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LoveRankListFragment_ViewBinding;

public final class LoveRankListFragment_ViewBinder implements ViewBinder<LoveRankListFragment> {
  @Override
  public Unbinder bind(Finder finder, LoveRankListFragment target, Object source) {
    return new LoveRankListFragment_ViewBinding<>(target, finder, source);
  }
}
