/*
 * Supplies the ButterKnife binder for the honors activity, handing target, finder and source to an
 * unbinder that binds the activity's annotated views.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserHonorsActivityUnbinder;

public final class OtherUserHonorsActivity_ViewBinder implements ViewBinder<OtherUserHonorsActivity> {
    @Override
    public Unbinder bind(Finder finder, OtherUserHonorsActivity target, Object source) {
        return new OtherUserHonorsActivityUnbinder<>(target, finder, source);
    }

}
