/*
 * bind returns a new HonorsDetailActivityUnbinder built from the target activity, the finder and
 * the source, for ButterKnife to use when binding this activity.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsDetailActivityUnbinder;

public final class HonorsDetailActivity_ViewBinder implements ViewBinder<HonorsDetailActivity> {
    public HonorsDetailActivity_ViewBinder() {
    }

    public Unbinder bind(Finder finder, HonorsDetailActivity target, Object source) {
        return new HonorsDetailActivityUnbinder<>(target, finder, source);
    }
}
