/*
 * Connects ButterKnife to GuardDialog2: bind hands the target, finder and source to a new
 * GuardDialog2_ViewBinding, returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardDialog2_ViewBinding;

public final class GuardDialog2_ViewBinder implements ViewBinder<GuardDialog2> {
  @Override
  public Unbinder bind(Finder finder, GuardDialog2 target, Object source) {
    return new GuardDialog2_ViewBinding<>(target, finder, source);
  }
}
