/*
 * Butter Knife binder for LuckyCatDialog: bind passes target, finder and source to
 * LuckyCatDialogUnbinder and returns it.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LuckyCatDialogUnbinder;

public final class LuckyCatDialog_ViewBinder implements ViewBinder<LuckyCatDialog> {
  @Override
  public Unbinder bind(Finder finder, LuckyCatDialog target, Object source) {
    return new LuckyCatDialogUnbinder<>(target, finder, source);
  }
}
