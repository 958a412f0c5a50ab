/*
 * Binds a TrendsListFragment by returning a ButterKnifeUnbinder built from the target, the view
 * finder and the source object.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ButterKnifeUnbinder;

public final class TrendsListFragment_ViewBinder implements ViewBinder<TrendsListFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendsListFragment target, Object source) {
    return new ButterKnifeUnbinder<>(target, finder, source);
  }
}
