/*
 * Binds OpenGuardActivity's views by returning a GuardActivityUnbinder built from the target,
 * finder and source.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardActivityUnbinder;

public final class OpenGuardActivity_ViewBinder implements ViewBinder<OpenGuardActivity> {
  @Override
  public Unbinder bind(Finder finder, OpenGuardActivity target, Object source) {
    return new GuardActivityUnbinder<>(target, finder, source);
  }
}
