/*
 * Builds the Butter Knife bindings for a MyLocationActivity.PlaceInfoViewHolder by returning a new
 * PlaceInfoBinding made from the target, finder and source as the Unbinder.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlaceInfoBinding;

public final class MyLocationActivity$PlaceInfoViewHolder_ViewBinder implements ViewBinder<MyLocationActivity.PlaceInfoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyLocationActivity.PlaceInfoViewHolder target, Object source) {
    return new PlaceInfoBinding<>(target, finder, source);
  }
}
