/*
 * Butter Knife view binder for PayGuardDialog; it creates a DialogUnbinder from the target, finder
 * and source.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogUnbinder;

public final class PayGuardDialog_ViewBinder implements ViewBinder<PayGuardDialog> {
  @Override
  public Unbinder bind(Finder finder, PayGuardDialog target, Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }
}
