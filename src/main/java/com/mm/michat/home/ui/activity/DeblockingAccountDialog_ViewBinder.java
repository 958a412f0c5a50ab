/*
 * Butter Knife binder that builds a DeblockingAccountDialog_ViewBinding for the dialog and returns
 * it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DeblockingAccountDialog_ViewBinding;

public final class DeblockingAccountDialog_ViewBinder implements ViewBinder<DeblockingAccountDialog> {
  @Override
  public Unbinder bind(Finder finder, DeblockingAccountDialog target, Object source) {
    return new DeblockingAccountDialog_ViewBinding<>(target, finder, source);
  }
}
