/*
 * Answers ButterKnife's bind request for GuardPrivilegeViewHolder by returning a
 * GuardPrivilegeViewHolder_Unbinder built from the target, finder and source.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GuardPrivilegeViewHolder_Unbinder;

public final class GuardPrivilegeViewHolder_ViewBinder implements ViewBinder<GuardPrivilegeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GuardPrivilegeViewHolder target, Object source) {
    return new GuardPrivilegeViewHolder_Unbinder<>(target, finder, source);
  }
}
