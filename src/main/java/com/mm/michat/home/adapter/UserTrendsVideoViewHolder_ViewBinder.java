/*
 * Implements ButterKnife's ViewBinder for UserTrendsVideoViewHolder: bind returns a new
 * UserTrendsVideoViewHolderUnbinder built from the target, finder and source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendsVideoViewHolderUnbinder;

public final class UserTrendsVideoViewHolder_ViewBinder implements ViewBinder<UserTrendsVideoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsVideoViewHolder target, Object source) {
    return new UserTrendsVideoViewHolderUnbinder<>(target, finder, source);
  }
}
