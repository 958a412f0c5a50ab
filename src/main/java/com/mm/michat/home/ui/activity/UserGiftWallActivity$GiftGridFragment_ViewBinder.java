/*
 * Provides ButterKnife's ViewBinder for GiftGridFragment. Its bind call builds a
 * GiftGridFragmentBinding from the fragment, finder and source, and returns it as the Unbinder for
 * those views.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftGridFragmentBinding;

public final class UserGiftWallActivity$GiftGridFragment_ViewBinder implements ViewBinder<UserGiftWallActivity.GiftGridFragment> {
  @Override
  public Unbinder bind(Finder finder, UserGiftWallActivity.GiftGridFragment target, Object source) {
    return new GiftGridFragmentBinding(target, finder, source);
  }
}
