/*
 * Hooks GiftWallRankListAdapter into the ViewBinder contract by returning GiftWallRankBinding
 * built from the target, finder and source.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftWallRankBinding;

public final class GiftWallRankListAdapter_ViewBinder implements ViewBinder<GiftWallRankListAdapter> {
  @Override
  public Unbinder bind(Finder finder, GiftWallRankListAdapter target, Object source) {
    return new GiftWallRankBinding<>(target, finder, source);
  }
}
