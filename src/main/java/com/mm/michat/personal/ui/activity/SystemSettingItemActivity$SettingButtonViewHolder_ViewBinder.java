/*
 * Butter Knife view binder for the settings screen's switch row holder: bind passes the holder,
 * the finder and the source to SettingButtonViewHolderBinder and returns that object as the
 * Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingButtonViewHolderBinder;

public final class SystemSettingItemActivity$SettingButtonViewHolder_ViewBinder
  implements ViewBinder<SystemSettingItemActivity.SettingButtonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingButtonViewHolder target,
      Object source) {
    return new SettingButtonViewHolderBinder<>(target, finder, source);
  }
}
