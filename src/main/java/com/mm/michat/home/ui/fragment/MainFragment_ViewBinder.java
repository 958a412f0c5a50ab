/*
 * Creates the MainFragment_ViewBinding that binds MainFragment's views from the given source and
 * returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MainFragment_ViewBinding;

public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
  @Override
  public Unbinder bind(Finder finder, final MainFragment target, Object source) {
    return new MainFragment_ViewBinding<>(target, finder, source);
  }
}
