/*
 * Butter Knife view binder for AnchorListDialog's LiveDevpteInfoViewHolder: bind passes the
 * target, finder and source to a new LiveDevpteInfoViewHolder_Binding and returns it as the
 * Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveDevpteInfoViewHolder_Binding;

public final class AnchorListDialog$LiveDevpteInfoViewHolder_ViewBinder implements ViewBinder<AnchorListDialog.LiveDevpteInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AnchorListDialog.LiveDevpteInfoViewHolder target,
      Object source) {
    return new LiveDevpteInfoViewHolder_Binding<>(target, finder, source);
  }
}
