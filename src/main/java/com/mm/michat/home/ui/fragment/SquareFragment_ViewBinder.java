/*
 * ButterKnife view binder that hands each SquareFragment binding to SquareFragmentUnbinder, which
 * does the view lookups and returns the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SquareFragmentUnbinder;

public final class SquareFragment_ViewBinder implements ViewBinder<SquareFragment> {
  @Override
  public Unbinder bind(Finder finder, SquareFragment target, Object source) {
    return new SquareFragmentUnbinder<>(target, finder, source);
  }
}
