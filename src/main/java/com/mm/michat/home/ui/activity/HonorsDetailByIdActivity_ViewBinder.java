/*
 * bind returns a new HonorsDetailByIdActivityUnbinder built from the target activity, the finder
 * and the source, for ButterKnife to use when binding this activity.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsDetailByIdActivityUnbinder;

public final class HonorsDetailByIdActivity_ViewBinder implements ViewBinder<HonorsDetailByIdActivity> {
    public HonorsDetailByIdActivity_ViewBinder() {
    }

    public Unbinder bind(Finder finder, HonorsDetailByIdActivity target, Object source) {
        return new HonorsDetailByIdActivityUnbinder<>(target, finder, source);
    }
}
