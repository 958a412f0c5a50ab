/*
 * Hands ButterKnife a HonorsDetailFragmentBinding for a HonorsDetailFragment target, built from
 * the finder and source, whose Unbinder later releases the bound views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsDetailFragmentBinding;

public final class HonorsDetailFragment_ViewBinder implements ViewBinder<HonorsDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, HonorsDetailFragment target, Object source) {
    return new HonorsDetailFragmentBinding<>(target, finder, source);
  }
}
