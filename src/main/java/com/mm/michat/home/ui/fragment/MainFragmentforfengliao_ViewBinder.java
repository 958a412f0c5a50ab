/*
 * Implements ButterKnife's ViewBinder for MainFragmentforfengliao: bind passes the target, finder
 * and source to MainFragmentforfengliao_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MainFragmentforfengliao_ViewBinding;

public final class MainFragmentforfengliao_ViewBinder implements ViewBinder<MainFragmentforfengliao> {
  @Override
  public Unbinder bind(Finder finder, MainFragmentforfengliao target, Object source) {
    return new MainFragmentforfengliao_ViewBinding<>(target, finder, source);
  }
}
