/*
 * Butter Knife binder: bind passes the activity, finder and source to
 * MineMedalActivity_ViewBinding and returns that as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MineMedalActivity_ViewBinding;

public final class MineMedalActivity_ViewBinder implements ViewBinder<MineMedalActivity> {
  @Override
  public Unbinder bind(Finder finder, MineMedalActivity target, Object source) {
    return new MineMedalActivity_ViewBinding<>(target, finder, source);
  }
}
