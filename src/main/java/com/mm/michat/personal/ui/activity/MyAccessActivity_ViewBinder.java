/*
 * ButterKnife calls bind with a finder, a MyAccessActivity and its source; each call creates a new
 * MyAccessActivityBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyAccessActivityBinding;

/**
 * Binds the activity's annotated views.
 */
public final class MyAccessActivity_ViewBinder implements ViewBinder<MyAccessActivity> {
  @Override
  public Unbinder bind(Finder finder, MyAccessActivity target, Object source) {
    return new MyAccessActivityBinding<>(target, finder, source);
  }
}
