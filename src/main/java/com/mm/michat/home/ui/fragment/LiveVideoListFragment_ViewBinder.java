/*
 * Binds a LiveVideoListFragment by returning a FragmentUnbinder built from the target fragment,
 * finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentUnbinder;

@SuppressWarnings("ALL")
public final class LiveVideoListFragment_ViewBinder implements ViewBinder<LiveVideoListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveVideoListFragment target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }
}
