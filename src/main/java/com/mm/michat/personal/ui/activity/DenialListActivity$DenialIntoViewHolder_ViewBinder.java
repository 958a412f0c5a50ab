/*
 * Gives ButterKnife the binder for DenialListActivity.DenialIntoViewHolder: bind wraps target,
 * finder and source in a new DenialIntoViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DenialIntoViewHolderBinding;

public final class DenialListActivity$DenialIntoViewHolder_ViewBinder implements ViewBinder<DenialListActivity.DenialIntoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DenialListActivity.DenialIntoViewHolder target, Object source) {
    return new DenialIntoViewHolderBinding<>(target, finder, source);
  }
}
