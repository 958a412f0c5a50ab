/*
 * Butter Knife binder: bind passes the activity, finder and source to
 * MineMountsActivity_ViewBinding and returns that as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MineMountsActivity_ViewBinding;

public final class MineMountsActivity_ViewBinder implements ViewBinder<MineMountsActivity> {
  @Override
  public Unbinder bind(Finder finder, MineMountsActivity target, Object source) {
    return new MineMountsActivity_ViewBinding<>(target, finder, source);
  }
}
