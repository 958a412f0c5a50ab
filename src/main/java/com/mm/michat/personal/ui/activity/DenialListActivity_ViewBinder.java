/*
 * Gives ButterKnife the binder for DenialListActivity: bind returns a new
 * DenialListActivityBinding built from target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DenialListActivityBinding;

public final class DenialListActivity_ViewBinder implements ViewBinder<DenialListActivity> {
  @Override
  public Unbinder bind(Finder finder, DenialListActivity target, Object source) {
    return new DenialListActivityBinding<>(target, finder, source);
  }
}
