/*
 * Supplies ButterKnife's binding for RankListFragment by wrapping the target, finder and source in
 * a new RankListFragmentUnbinder, which it returns.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankListFragmentUnbinder;

public final class RankListFragment_ViewBinder implements ViewBinder<RankListFragment> {
  @Override
  public Unbinder bind(Finder finder, RankListFragment target, Object source) {
    return new RankListFragmentUnbinder<>(target, finder, source);
  }
}
