/*
 * Butter Knife binder for the gift grid's view holder: bind passes the holder, the finder and the
 * source to a GiftInfoViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftInfoViewHolderBinding;

public final class PersonalTailorGiftActivity$GiftInfoViewHolder_ViewBinder implements ViewBinder<PersonalTailorGiftActivity.GiftInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PersonalTailorGiftActivity.GiftInfoViewHolder target, Object source) {
    return new GiftInfoViewHolderBinding<>(target, finder, source);
  }
}
