/*
 * Binds views for the row holder RandSendUserActivity.RandSendUserViewHolder by returning a new
 * RandSendUserViewHolderUnbinder built from the target, the finder and the source view.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RandSendUserViewHolderUnbinder;

public final class RandSendUserActivity$RandSendUserViewHolder_ViewBinder
    implements ViewBinder<RandSendUserActivity.RandSendUserViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivity.RandSendUserViewHolder target,
      Object source) {
    return new RandSendUserViewHolderUnbinder<>(target, finder, source);
  }
}
