/*
 * Butter Knife binder for FollowerActivity: bind passes the activity, the finder and the source to
 * FollowerActivityUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowerActivityUnbinder;

public final class FollowerActivity_ViewBinder implements ViewBinder<FollowerActivity> {
  @Override public Unbinder bind(Finder finder, FollowerActivity target, Object source) {
    return new FollowerActivityUnbinder<>(target, finder, source);
  }
}
