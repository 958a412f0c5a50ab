/*
 * Supplies Butter Knife with the binding object that attaches LiveStickersDialog's annotated views
 * from the given source through the finder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveStickersDialogBinding;

public final class LiveStickersDialog_ViewBinder implements ViewBinder<LiveStickersDialog> {
  @Override
  public Unbinder bind(Finder finder, LiveStickersDialog target, Object source) {
    return new LiveStickersDialogBinding<>(target, finder, source);
  }
}
