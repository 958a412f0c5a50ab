/*
 * Supplies ButterKnife's binding for RankListFragmentK1 by wrapping the target, finder and source
 * in a new RankListFragmentK1Unbinder, which it returns.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankListFragmentK1Unbinder;

public final class RankListFragmentK1_ViewBinder implements ViewBinder<RankListFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, RankListFragmentK1 target, Object source) {
    return new RankListFragmentK1Unbinder<>(target, finder, source);
  }
}
