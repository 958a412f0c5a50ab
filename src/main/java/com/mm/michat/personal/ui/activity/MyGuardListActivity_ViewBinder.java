/*
 * ButterKnife looks up this binder for MyGuardListActivity; every bind call builds a new
 * MyGuardListActivityBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGuardListActivityBinding;

/**
 * Delegates ButterKnife binding of MyGuardListActivity's views to MyGuardListActivityBinding.
 */
public final class MyGuardListActivity_ViewBinder implements ViewBinder<MyGuardListActivity> {
  @Override
  public Unbinder bind(Finder finder, MyGuardListActivity target, Object source) {
    return new MyGuardListActivityBinding<>(target, finder, source);
  }
}
