/*
 * Gives ButterKnife a binder that wraps the activity, finder and source in an ActivityUnbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityUnbinder;

public final class PayOrderInfo2Activity_ViewBinder implements
    ViewBinder<PayOrderInfo2Activity> {
  @Override
  public Unbinder bind(Finder finder, PayOrderInfo2Activity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}
