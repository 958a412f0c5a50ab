/*
 * Supplies the ButterKnife ViewBinder for SystemSettingActivity.SettingViewHolder: each bind call
 * returns a new SettingViewHolderBinding built from the holder, finder and source it receives.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingViewHolderBinding;

public final class SystemSettingActivity$SettingViewHolder_ViewBinder implements ViewBinder<SystemSettingActivity.SettingViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingActivity.SettingViewHolder target, Object source) {
    return new SettingViewHolderBinding<>(target, finder, source);
  }
}
