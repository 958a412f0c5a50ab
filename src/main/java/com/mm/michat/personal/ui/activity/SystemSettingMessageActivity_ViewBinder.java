/*
 * A Butter Knife view binder for SystemSettingMessageActivity: bind passes the target, finder and
 * source to a new ActivityUnbinder2 and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityUnbinder2;

public final class SystemSettingMessageActivity_ViewBinder implements ViewBinder<SystemSettingMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingMessageActivity target, Object source) {
    return new ActivityUnbinder2<>(target, finder, source);
  }
}
