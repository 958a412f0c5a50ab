/*
 * Supplies ButterKnife with a binder for ChooseSexDialog that hands the target, finder and source
 * to a DialogUnbinder and returns it.
 */
package com.mm.michat.login.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogUnbinder;

public final class ChooseSexDialog_ViewBinder implements ViewBinder<ChooseSexDialog> {
  @Override
  public Unbinder bind(Finder finder, ChooseSexDialog target, Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }
}
