/*
 * Creates the ButterKnife binding for LoveRankContentFragment by passing target, finder and source
 * to LoveRankContentFragment_ViewBinding, which serves as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LoveRankContentFragment_ViewBinding;

public final class LoveRankContentFragment_ViewBinder implements ViewBinder<LoveRankContentFragment> {
  @Override
  public Unbinder bind(Finder finder, LoveRankContentFragment target, Object source) {
    return new LoveRankContentFragment_ViewBinding<>(target, finder, source);
  }
}
