/*
 * ButterKnife view binder for PrivilegeDetailDialog: bind passes target, finder and source to
 * PrivilegeDialogBinding and returns it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PrivilegeDialogBinding;

public final class PrivilegeDetailDialog_ViewBinder implements ViewBinder<PrivilegeDetailDialog> {
  @Override
  public Unbinder bind(Finder finder, PrivilegeDetailDialog target, Object source) {
    return new PrivilegeDialogBinding<>(target, finder, source);
  }
}
