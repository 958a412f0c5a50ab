/*
 * Supplies ButterKnife's binder for NewSelfMemosoundActivity: each bind call builds a
 * NewSelfMemosoundBinding from the target, the finder and the source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.NewSelfMemosoundBinding;

public final class NewSelfMemosoundActivity_ViewBinder implements ViewBinder<NewSelfMemosoundActivity> {
  @Override
  public Unbinder bind(Finder finder, NewSelfMemosoundActivity target, Object source) {
    return new NewSelfMemosoundBinding<>(target, finder, source);
  }
}
