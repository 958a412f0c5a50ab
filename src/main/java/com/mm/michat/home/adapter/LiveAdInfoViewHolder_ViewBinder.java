/*
 * Hooks LiveAdInfoViewHolder into the ViewBinder contract by returning LiveAdViewHolderBinding
 * built from the target, finder and source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveAdViewHolderBinding;

public final class LiveAdInfoViewHolder_ViewBinder implements ViewBinder<LiveAdInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, LiveAdInfoViewHolder target, Object source) {
    return new LiveAdViewHolderBinding<>(target, finder, source);
  }
}
