/*
 * Connects Butter Knife to GiftShopActivity.GiftGridFragment: bind creates a
 * GiftGridFragmentUnbinder from the target, finder and source passed in and returns it.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftGridFragmentUnbinder;

public final class GiftShopActivity$GiftGridFragment_ViewBinder implements ViewBinder<GiftShopActivity.GiftGridFragment> {
  @Override
  public Unbinder bind(Finder finder, GiftShopActivity.GiftGridFragment target, Object source) {
    return new GiftGridFragmentUnbinder<>(target, finder, source);
  }
}
