/*
 * Binds a LiveOnlineMemberViewHolder by returning a new LiveOnlineMemberViewHolderUnbinder built
 * from the target holder, the finder and the source object it was given.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveOnlineMemberViewHolderUnbinder;

public final class OnlineMemberListDialog$LiveOnlineMemberViewHolder_ViewBinder implements ViewBinder<OnlineMemberListDialog.LiveOnlineMemberViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OnlineMemberListDialog.LiveOnlineMemberViewHolder target,
                       Object source) {
    return new LiveOnlineMemberViewHolderUnbinder<>(target, finder, source);
  }
}
