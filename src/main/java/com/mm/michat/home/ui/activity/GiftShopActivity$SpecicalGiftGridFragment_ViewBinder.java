/*
 * Connects Butter Knife to GiftShopActivity.SpecicalGiftGridFragment: bind returns a new
 * SpecicalGiftGridFragmentUnbinder made from the given target, finder and source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SpecicalGiftGridFragmentUnbinder;

public final class GiftShopActivity$SpecicalGiftGridFragment_ViewBinder implements ViewBinder<GiftShopActivity.SpecicalGiftGridFragment> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity.SpecicalGiftGridFragment target, Object source) {
    return new SpecicalGiftGridFragmentUnbinder<>(target, finder, source);
  }
}
