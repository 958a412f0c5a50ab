/*
 * Implements ButterKnife's ViewBinder for AnchorSettingActivity: bind hands the target, finder and
 * source to a new AnchorSettingActivity_Unbinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorSettingActivity_Unbinder;

public final class AnchorSettingActivity_ViewBinder implements ViewBinder<AnchorSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorSettingActivity target, Object source) {
    return new AnchorSettingActivity_Unbinder<>(target, finder, source);
  }
}
