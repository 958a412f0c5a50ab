/*
 * Butter Knife view binder for BuyFirstPunchDialog: bind passes the target, finder and source to a
 * new BuyFirstPunchDialogBinding and returns it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BuyFirstPunchDialogBinding;

public final class BuyFirstPunchDialog_ViewBinder implements ViewBinder<BuyFirstPunchDialog> {
  @Override
  public Unbinder bind(Finder finder, BuyFirstPunchDialog target, Object source) {
    return new BuyFirstPunchDialogBinding<>(target, finder, source);
  }
}
