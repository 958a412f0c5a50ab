/*
 * Serves as the binder entry for FriendInfoViewHolder and returns a new ViewUnbinder built from
 * the target, finder and source.
 */
package com.mm.michat.common.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewUnbinder;

public final class FriendInfoViewHolder_ViewBinder implements ViewBinder<FriendInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FriendInfoViewHolder target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }
}
