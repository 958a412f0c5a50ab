/*
 * Answers ButterKnife's bind request for FansMedalViewHolder by returning a
 * FansMedalViewHolder_Unbinder holding the target, finder and source.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FansMedalViewHolder_Unbinder;

public final class FansMedalViewHolder_ViewBinder implements ViewBinder<FansMedalViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FansMedalViewHolder target, Object source) {
    return new FansMedalViewHolder_Unbinder<>(target, finder, source);
  }
}
