/*
 * Binds a MountsShopViewHolder for ButterKnife by wrapping target, finder and source in a new
 * MountsShopBinding and returning it as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MountsShopBinding;

public final class MountsShopViewHolder_ViewBinder
        implements ViewBinder<MountsShopViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MountsShopViewHolder target, Object source) {
        return new MountsShopBinding<>(target, finder, source);
    }
}
