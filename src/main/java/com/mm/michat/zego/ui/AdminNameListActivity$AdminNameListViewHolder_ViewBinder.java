/*
 * Binds an AdminNameListViewHolder by wrapping it, the finder and the source in a
 * ViewHolderBinding, which is returned as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewHolderBinding;

public final class AdminNameListActivity$AdminNameListViewHolder_ViewBinder implements ViewBinder<AdminNameListActivity.AdminNameListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdminNameListActivity.AdminNameListViewHolder target, Object source) {
    return new ViewHolderBinding<>(target, finder, source);
  }
}
