/*
 * Answers ButterKnife's bind request for GuardPeopleOnLineViewHolder by returning a
 * GuardPeopleOnLineViewHolder_Unbinder made from the target, finder and source.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardPeopleOnLineViewHolder_Unbinder;

public final class GuardPeopleOnLineViewHolder_ViewBinder implements ViewBinder<GuardPeopleOnLineViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GuardPeopleOnLineViewHolder target, Object source) {
    return new GuardPeopleOnLineViewHolder_Unbinder<>(target, finder, source);
  }
}
