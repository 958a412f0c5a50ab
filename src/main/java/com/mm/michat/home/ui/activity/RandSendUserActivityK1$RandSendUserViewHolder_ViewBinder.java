/*
 * Implements ButterKnife's ViewBinder for the grid row holder of RandSendUserActivityK1: bind
 * hands the target holder, finder and source to a new RandSendUserK1ViewHolderUnbinder and returns
 * it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RandSendUserK1ViewHolderUnbinder;

public final class RandSendUserActivityK1$RandSendUserViewHolder_ViewBinder implements ViewBinder<RandSendUserActivityK1.RandSendUserViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserActivityK1.RandSendUserViewHolder target,
      Object source) {
    return new RandSendUserK1ViewHolderUnbinder<>(target, finder, source);
  }

}
