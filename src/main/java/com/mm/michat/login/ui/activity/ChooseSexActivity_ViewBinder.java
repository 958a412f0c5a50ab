/*
 * Answers ButterKnife's bind call for ChooseSexActivity by returning a ChooseSexActivityUnbinder
 * built from the target, finder and source.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseSexActivityUnbinder;

public final class ChooseSexActivity_ViewBinder implements ViewBinder<ChooseSexActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseSexActivity target, Object source) {
    return new ChooseSexActivityUnbinder<>(target, finder, source);
  }
}
