/*
 * Answers ButterKnife's bind request for ChooseMoneyViewHolder by returning a new
 * ChooseMoneyViewHolder_Unbinder built from the target, finder and source.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseMoneyViewHolder_Unbinder;

public final class ChooseMoneyViewHolder_ViewBinder implements ViewBinder<ChooseMoneyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChooseMoneyViewHolder target, Object source) {
    return new ChooseMoneyViewHolder_Unbinder<>(target, finder, source);
  }
}
