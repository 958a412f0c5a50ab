/*
 * Answers ButterKnife's bind request for EnvelopesDetailViewHolder by returning an
 * EnvelopesDetailViewHolder_Unbinder made from the target, finder and source.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.EnvelopesDetailViewHolder_Unbinder;

public final class EnvelopesDetailViewHolder_ViewBinder implements ViewBinder<EnvelopesDetailViewHolder> {
  @Override
  public Unbinder bind(Finder finder, EnvelopesDetailViewHolder target, Object source) {
    return new EnvelopesDetailViewHolder_Unbinder<>(target, finder, source);
  }
}
