/*
 * Serves ButterKnife's bind call for NewTrendsActivity by building a NewTrendsActivityBinder from
 * the target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.NewTrendsActivityBinder;

public final class NewTrendsActivity_ViewBinder implements ViewBinder<NewTrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, NewTrendsActivity target, Object source) {
    return new NewTrendsActivityBinder<>(target, finder, source);
  }
}
