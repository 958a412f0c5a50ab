/*
 * Supplies the view-binding hook for the photo row holder: bind passes the target holder, finder
 * and source to a new PhotoViewHolderBinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoViewHolderBinder;

public final class MyselfUserInfoActivityK1$PhotoViewHolder_ViewBinder implements ViewBinder<MyselfUserInfoActivityK1.PhotoViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MyselfUserInfoActivityK1.PhotoViewHolder target, Object source) {
        return new PhotoViewHolderBinder<>(target, finder, source);
    }
}
