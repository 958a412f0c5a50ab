/*
 * Supplies ButterKnife's binding for RankFragmentForFengliao by wrapping the target, finder and
 * source in a new RankFragmentForFengliaoUnbinder, which it returns.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankFragmentForFengliaoUnbinder;

public final class RankFragmentForFengliao_ViewBinder implements ViewBinder<RankFragmentForFengliao> {
  @Override
  public Unbinder bind(Finder finder, RankFragmentForFengliao target, Object source) {
    return new RankFragmentForFengliaoUnbinder<>(target, finder, source);
  }
}
