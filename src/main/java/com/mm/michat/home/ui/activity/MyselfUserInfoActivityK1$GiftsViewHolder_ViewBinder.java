/*
 * Supplies the view-binding hook for the gift row holder: bind passes the target holder, finder
 * and source to a new GiftsViewHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftsViewHolderBinding;

public final class MyselfUserInfoActivityK1$GiftsViewHolder_ViewBinder implements ViewBinder<MyselfUserInfoActivityK1.GiftsViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MyselfUserInfoActivityK1.GiftsViewHolder target, Object source) {
        return new GiftsViewHolderBinding<>(target, finder, source);
    }
}
