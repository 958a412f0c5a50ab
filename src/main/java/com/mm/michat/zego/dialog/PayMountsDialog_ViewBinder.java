/*
 * ButterKnife view binder for PayMountsDialog: bind passes target, finder and source to
 * PayMountsDialogBinding and returns it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayMountsDialogBinding;

public final class PayMountsDialog_ViewBinder implements ViewBinder<PayMountsDialog> {
  @Override
  public Unbinder bind(Finder finder, PayMountsDialog target, Object source) {
    return new PayMountsDialogBinding<>(target, finder, source);
  }
}
