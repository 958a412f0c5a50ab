/*
 * Creates the ButterKnife unbinder for RankContentFragmentK1 by passing the target fragment, the
 * finder and the source to RankContentFragmentK1_ViewBinding.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankContentFragmentK1_ViewBinding;

public final class RankContentFragmentK1_ViewBinder implements ViewBinder<RankContentFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, RankContentFragmentK1 target, Object source) {
    return new RankContentFragmentK1_ViewBinding<>(target, finder, source);
  }
}
