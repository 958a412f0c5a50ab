/*
 * Connects ButterKnife to GuardDialog: bind hands the target, finder and source to a new
 * GuardDialog_ViewBinding, returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardDialog_ViewBinding;

public final class GuardDialog_ViewBinder implements ViewBinder<GuardDialog> {
  @Override
  public Unbinder bind(Finder finder, GuardDialog target, Object source) {
    return new GuardDialog_ViewBinding<>(target, finder, source);
  }
}
