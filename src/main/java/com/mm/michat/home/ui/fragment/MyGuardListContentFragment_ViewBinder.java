/*
 * Hands ButterKnife a binder for MyGuardListContentFragment by creating its _ViewBinding, which is
 * returned as the Unbinder that onCreateView keeps.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGuardListContentFragment_ViewBinding;

public final class MyGuardListContentFragment_ViewBinder implements ViewBinder<MyGuardListContentFragment> {
  @Override
  public Unbinder bind(Finder finder, MyGuardListContentFragment target, Object source) {
    return new MyGuardListContentFragment_ViewBinding<>(target, finder, source);
  }
}
