/*
 * ButterKnife view binder for LoveRankListFragmentK1: bind wraps the target, finder and source in
 * a new LoveRankListFragmentK1_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LoveRankListFragmentK1_ViewBinding;

public final class LoveRankListFragmentK1_ViewBinder implements ViewBinder<LoveRankListFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, LoveRankListFragmentK1 target, Object source) {
    return new LoveRankListFragmentK1_ViewBinding<>(target, finder, source);
  }
}
