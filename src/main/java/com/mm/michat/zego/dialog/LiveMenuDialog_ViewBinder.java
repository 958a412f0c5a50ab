/*
 * Supplies Butter Knife with the unbinder that binds LiveMenuDialog's annotated views from the
 * given source through the finder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveMenuDialog_ViewBinder implements ViewBinder<com.mm.michat.zego.dialog.LiveMenuDialog> {
  @Override
  public Unbinder bind(Finder finder, com.mm.michat.zego.dialog.LiveMenuDialog target, Object source) {
    return new unnamed.LiveMenuDialogUnbinder<>(target, finder, source);
  }
}
