/*
 * Builds the ButterKnife binding object that attaches PayGuardMonthDialog's annotated views and
 * click handlers to a view source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayGuardMonthDialog_ViewBinding;

public final class PayGuardMonthDialog_ViewBinder implements ViewBinder<PayGuardMonthDialog> {
  @Override
  public Unbinder bind(Finder finder, PayGuardMonthDialog target, Object source) {
    return new PayGuardMonthDialog_ViewBinding<>(target, finder, source);
  }
}
