/*
 * Butter Knife view binder for the settings screen's sub-page row holder: bind passes the holder,
 * the finder and the source to SettingPageViewHolderBinder and returns that object as the
 * Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingPageViewHolderBinder;

public final class SystemSettingItemActivity$SettingPageViewHolder_ViewBinder
  implements ViewBinder<SystemSettingItemActivity.SettingPageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingPageViewHolder target,
      Object source) {
    return new SettingPageViewHolderBinder<>(target, finder, source);
  }
}
