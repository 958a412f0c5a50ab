/*
 * Supplies Butter Knife with the unbinder that binds LiveUserMenuDialog's annotated views from the
 * given source through the finder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveUserMenuDialogUnbinder;

public final class LiveUserMenuDialog_ViewBinder implements ViewBinder<LiveUserMenuDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveUserMenuDialog target, Object source) {
    return new LiveUserMenuDialogUnbinder<>(target, finder, source);
  }
}
