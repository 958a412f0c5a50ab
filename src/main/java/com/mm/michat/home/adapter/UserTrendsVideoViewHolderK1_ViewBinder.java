/*
 * Implements ButterKnife's ViewBinder for UserTrendsVideoViewHolderK1: bind returns a new
 * UserTrendsVideoViewHolderK1Unbinder built from the target, finder and source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendsVideoViewHolderK1Unbinder;

public final class UserTrendsVideoViewHolderK1_ViewBinder implements ViewBinder<UserTrendsVideoViewHolderK1> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsVideoViewHolderK1 target, Object source) {
    return new UserTrendsVideoViewHolderK1Unbinder<>(target, finder, source);
  }
}
