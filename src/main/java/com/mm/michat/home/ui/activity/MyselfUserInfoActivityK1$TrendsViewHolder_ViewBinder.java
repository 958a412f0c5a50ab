/*
 * Supplies the view-binding hook for the trend row holder: bind passes the target holder, finder
 * and source to a new TrendsViewHolderBinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsViewHolderBinder;

public final class MyselfUserInfoActivityK1$TrendsViewHolder_ViewBinder implements ViewBinder<MyselfUserInfoActivityK1.TrendsViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MyselfUserInfoActivityK1.TrendsViewHolder target, Object source) {
        return new TrendsViewHolderBinder<>(target, finder, source);
    }
}
