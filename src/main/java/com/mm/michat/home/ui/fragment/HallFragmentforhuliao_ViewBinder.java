/*
 * Connects ButterKnife to HallFragmentforhuliao: bind gives target, finder and source to a new
 * HallFragmentforhuliao_Unbinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HallFragmentforhuliao_Unbinder;

public final class HallFragmentforhuliao_ViewBinder implements ViewBinder<HallFragmentforhuliao> {
  @Override public Unbinder bind(Finder finder, HallFragmentforhuliao target, Object source) {
    return new HallFragmentforhuliao_Unbinder<>(target, finder, source);
  }
}
