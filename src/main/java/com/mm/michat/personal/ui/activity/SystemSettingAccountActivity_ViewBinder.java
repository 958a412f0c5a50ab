/*
 * Supplies the ButterKnife ViewBinder for SystemSettingAccountActivity: each bind call returns a
 * new SystemSettingAccountActivityUnbinder built from the target, finder and source it receives.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SystemSettingAccountActivityUnbinder;

public final class SystemSettingAccountActivity_ViewBinder implements ViewBinder<SystemSettingAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingAccountActivity target, Object source) {
    return new SystemSettingAccountActivityUnbinder<>(target, finder, source);
  }
}
