/*
 * Lets ButterKnife bind MyGuardListShowFragment by creating its _ViewBinding for the given target
 * and source and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGuardListShowFragment_ViewBinding;

public final class MyGuardListShowFragment_ViewBinder implements ViewBinder<MyGuardListShowFragment> {
  @Override
  public Unbinder bind(Finder finder, MyGuardListShowFragment target, Object source) {
    return new MyGuardListShowFragment_ViewBinding<>(target, finder, source);
  }
}
