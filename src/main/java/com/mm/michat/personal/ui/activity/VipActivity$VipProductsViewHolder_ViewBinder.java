/*
 * ButterKnife binder for the inner VipActivity.VipProductsViewHolder: bind builds a
 * VipProductsViewHolderViewBinding from the holder, finder and source and returns it as the
 * Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipProductsViewHolderViewBinding;

public final class VipActivity$VipProductsViewHolder_ViewBinder implements ViewBinder<VipActivity.VipProductsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipActivity.VipProductsViewHolder target, Object source) {
    return new VipProductsViewHolderViewBinding<>(target, finder, source);
  }
}
