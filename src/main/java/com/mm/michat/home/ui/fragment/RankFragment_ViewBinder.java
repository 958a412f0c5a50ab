/*
 * Supplies ButterKnife's binding for RankFragment by wrapping the target, finder and source in a
 * new RankFragmentUnbinder, which it returns.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankFragmentUnbinder;

public final class RankFragment_ViewBinder implements ViewBinder<RankFragment> {
  @Override
  public Unbinder bind(Finder finder, RankFragment target, Object source) {
    return new RankFragmentUnbinder<>(target, finder, source);
  }
}
