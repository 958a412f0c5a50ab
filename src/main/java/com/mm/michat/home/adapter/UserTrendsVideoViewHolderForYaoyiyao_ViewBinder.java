/*
 * ButterKnife binder for the holder; bind hands the target, finder and source to a
 * ViewHolderUnbinder and returns it.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ViewHolderUnbinder;

public final class UserTrendsVideoViewHolderForYaoyiyao_ViewBinder implements ViewBinder<UserTrendsVideoViewHolderForYaoyiyao> {
  @Override
  public Unbinder bind(final Finder finder, final UserTrendsVideoViewHolderForYaoyiyao target, Object source)
    {
    // The returned unbinder is what releases the bound views later.
    return new ViewHolderUnbinder<>(target, finder, source);
  }
}
