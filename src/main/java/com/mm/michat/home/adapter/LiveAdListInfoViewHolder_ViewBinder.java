/*
 * Hooks LiveAdListInfoViewHolder into the ViewBinder contract, returning
 * LiveAdListInfoViewHolderBinding built from the target, finder and source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveAdListInfoViewHolderBinding;

public final class LiveAdListInfoViewHolder_ViewBinder implements ViewBinder<LiveAdListInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveAdListInfoViewHolder target, Object source) {
    return new LiveAdListInfoViewHolderBinding<>(target, finder, source);
  }
}
