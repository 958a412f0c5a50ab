/*
 * Supplies the ButterKnife ViewBinder for FragmentforWishlistLiver: each bind call returns a new
 * FragmentforWishlistLiverUnbinder built from the target, the finder and the source.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentforWishlistLiverUnbinder;

public final class FragmentforWishlistLiver_ViewBinder implements ViewBinder<FragmentforWishlistLiver> {
  @Override
  public Unbinder bind(Finder finder, FragmentforWishlistLiver target, Object source) {
    return new FragmentforWishlistLiverUnbinder<>(target, finder, source);
  }
}
