/*
 * Hooks HomeRecommendAdapter into the ViewBinder contract by returning HomeRecommendAdapterBinding
 * built from the target, finder and source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HomeRecommendAdapterBinding;

public final class HomeRecommendAdapter_ViewBinder implements ViewBinder<HomeRecommendAdapter> {
  @Override
  public Unbinder bind(Finder finder, HomeRecommendAdapter target, Object source) {
    return new HomeRecommendAdapterBinding<>(target, finder, source);
  }
}
