/*
 * Supplies the ButterKnife ViewBinder for FragmentforWishlistViewer: each bind call returns a new
 * FragmentforWishlistViewerUnbinder built from the target, the finder and the source.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentforWishlistViewerUnbinder;

public final class FragmentforWishlistViewer_ViewBinder implements ViewBinder<FragmentforWishlistViewer> {
  @Override
  public Unbinder bind(Finder finder, FragmentforWishlistViewer target, Object source) {
    return new FragmentforWishlistViewerUnbinder<>(target, finder, source);
  }
}
