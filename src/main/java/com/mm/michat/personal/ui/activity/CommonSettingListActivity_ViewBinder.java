/*
 * Butter Knife view binder for CommonSettingListActivity: bind passes the finder, target and
 * source to CommonSettingListActivityBinding and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CommonSettingListActivityBinding;

public final class CommonSettingListActivity_ViewBinder implements ViewBinder<CommonSettingListActivity> {
  @Override
  public Unbinder bind(Finder finder, CommonSettingListActivity target, Object source) {
    return new CommonSettingListActivityBinding<>(target, finder, source);
  }
}
