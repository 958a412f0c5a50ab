/*
 * Answers ButterKnife's bind request for GuardPeopleOutLineViewHolder by returning a
 * GuardPeopleOutLineViewHolder_Unbinder made from the target, finder and source.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardPeopleOutLineViewHolder_Unbinder;

public final class GuardPeopleOutLineViewHolder_ViewBinder implements ViewBinder<GuardPeopleOutLineViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GuardPeopleOutLineViewHolder target, Object source) {
    return new GuardPeopleOutLineViewHolder_Unbinder<>(target, finder, source);
  }
}
