/*
 * Lets ButterKnife bind the activity by returning a new SeSelfMemosoundActivityViewBinding built
 * from the target, finder and source it receives.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SeSelfMemosoundActivityViewBinding;

public final class SeSelfMemosoundActivity_ViewBinder implements ViewBinder<SeSelfMemosoundActivity> {
  @Override
  public Unbinder bind(Finder finder, SeSelfMemosoundActivity target, Object source) {
    return new SeSelfMemosoundActivityViewBinding<>(target, finder, source);
  }
}
