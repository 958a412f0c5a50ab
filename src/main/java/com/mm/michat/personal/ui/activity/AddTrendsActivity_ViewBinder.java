/*
 * Lets ButterKnife bind AddTrendsActivity: bind returns a new AddTrendsActivityBinding built from
 * the target, finder and source as its Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddTrendsActivityBinding;

public final class AddTrendsActivity_ViewBinder implements ViewBinder<AddTrendsActivity> {
  @Override
  public Unbinder bind(Finder finder, AddTrendsActivity target, Object source) {
    return new AddTrendsActivityBinding<>(target, finder, source);
  }
}
