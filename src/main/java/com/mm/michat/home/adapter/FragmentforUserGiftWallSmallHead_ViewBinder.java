package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentforUserGiftWallSmallHeadBinding;

/**
 * ButterKnife entry point. All view lookups for the dialog go to
 * FragmentforUserGiftWallSmallHeadBinding.
 */
public final class FragmentforUserGiftWallSmallHead_ViewBinder implements ViewBinder<FragmentforUserGiftWallSmallHead> {
  @Override
  public Unbinder bind(Finder finder, FragmentforUserGiftWallSmallHead target, Object source) {
    return new FragmentforUserGiftWallSmallHeadBinding<>(target, finder, source);
  }
}
