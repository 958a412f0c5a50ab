/*
 * Implements ButterKnife's ViewBinder for PayMoneyActivity, handing target, finder and source to a
 * PayMoneyActivityBinder it returns.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayMoneyActivityBinder;

public final class PayMoneyActivity_ViewBinder implements ViewBinder<PayMoneyActivity> {
  @Override
  public Unbinder bind(Finder finder, final PayMoneyActivity target, Object source) {
    return new PayMoneyActivityBinder<>(target, finder, source);
  }
}
