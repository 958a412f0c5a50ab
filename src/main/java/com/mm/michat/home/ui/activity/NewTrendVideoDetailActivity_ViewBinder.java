/*
 * Hands ButterKnife the binding for NewTrendVideoDetailActivity: bind builds a
 * NewTrendVideoDetailActivity_ViewBinding from the target, finder and source, and returns it as
 * the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.NewTrendVideoDetailActivity_ViewBinding;

public final class NewTrendVideoDetailActivity_ViewBinder implements ViewBinder<NewTrendVideoDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NewTrendVideoDetailActivity target, Object source) {
    return new NewTrendVideoDetailActivity_ViewBinding<>(target, finder, source);
  }
}
