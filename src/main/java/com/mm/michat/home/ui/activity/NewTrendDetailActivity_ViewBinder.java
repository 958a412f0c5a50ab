/*
 * Hands ButterKnife the binding for NewTrendDetailActivity: bind builds a
 * NewTrendDetailActivity_ViewBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.NewTrendDetailActivity_ViewBinding;

public final class NewTrendDetailActivity_ViewBinder implements ViewBinder<NewTrendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, NewTrendDetailActivity target, Object source) {
    return new NewTrendDetailActivity_ViewBinding<>(target, finder, source);
  }
}
