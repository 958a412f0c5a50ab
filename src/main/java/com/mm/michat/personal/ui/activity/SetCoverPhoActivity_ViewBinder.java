/*
 * Handles ButterKnife's bind call for SetCoverPhoActivity by returning an ActivityUnbinder built
 * from the target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityUnbinder;

public final class SetCoverPhoActivity_ViewBinder implements ViewBinder<SetCoverPhoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetCoverPhoActivity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}
