/*
 * Connects ButterKnife to the trends grid cell: bind creates a TrendsViewHolderBinding from the
 * holder, the finder and the source object and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsViewHolderBinding;

public final class OtherUserInfoTrendFormiliao$TrendsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoTrendFormiliao.TrendsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoTrendFormiliao.TrendsViewHolder target, Object source) {
    return new TrendsViewHolderBinding<>(target, finder, source);
  }
}
