/*
 * Hands the target, finder and source to MainFragmentK1_ViewBinding, which binds MainFragmentK1's
 * views and is returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MainFragmentK1_ViewBinding;

public final class MainFragmentK1_ViewBinder implements ViewBinder<MainFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, final MainFragmentK1 target, Object source) {
    return new MainFragmentK1_ViewBinding<>(target, finder, source);
  }
}
