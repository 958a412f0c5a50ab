/*
 * Builds the Butter Knife bindings for MyLocationActivity by returning a new
 * MyLocationActivityBinding made from the target, finder and source as the Unbinder.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyLocationActivityBinding;

public final class MyLocationActivity_ViewBinder implements ViewBinder<MyLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, MyLocationActivity target, Object source) {
    return new MyLocationActivityBinding<>(target, finder, source);
  }
}
