/*
 * Supplies the view-binding hook for the honor row holder: bind passes the target holder, finder
 * and source to a new HonorsViewHolderBinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderBinder;

public final class MyselfUserInfoActivityK1$HonorsViewHolder_ViewBinder implements ViewBinder<MyselfUserInfoActivityK1.HonorsViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MyselfUserInfoActivityK1.HonorsViewHolder target, Object source) {
        return new HonorsViewHolderBinder<>(target, finder, source);
    }
}
