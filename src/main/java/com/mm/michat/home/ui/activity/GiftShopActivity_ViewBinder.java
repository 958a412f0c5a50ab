/*
 * ButterKnife binder for GiftShopActivity: bind passes the target, finder and source to
 * GiftShopActivityUnbinder and returns it.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftShopActivityUnbinder;

public final class GiftShopActivity_ViewBinder implements ViewBinder<GiftShopActivity> {
    @Override
    public Unbinder bind(Finder finder, GiftShopActivity target, Object source) {
        return new GiftShopActivityUnbinder<>(target, finder, source);
    }
}
