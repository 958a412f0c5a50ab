/*
 * ButterKnife's ViewBinder hook for SetInterestActivity, delegating to SetInterestViewBinding with
 * the target, finder and source view.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetInterestViewBinding;

public final class SetInterestActivity_ViewBinder implements ViewBinder<SetInterestActivity> {
  @Override
  public Unbinder bind(Finder finder, SetInterestActivity target, Object source) {
    return new SetInterestViewBinding<>(target, finder, source);
  }
}
