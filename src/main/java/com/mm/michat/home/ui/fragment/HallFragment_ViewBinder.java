/*
 * Connects ButterKnife to HallFragment: bind passes target, finder and source to a new
 * HallFragment_Unbinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HallFragment_Unbinder;

public final class HallFragment_ViewBinder implements ViewBinder<HallFragment> {
  @Override public Unbinder bind(Finder finder, HallFragment target, Object source) {
    return new HallFragment_Unbinder<>(target, finder, source);
  }
}
