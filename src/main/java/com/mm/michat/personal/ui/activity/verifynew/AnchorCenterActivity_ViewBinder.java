/*
 * Supplies ButterKnife's ViewBinder for AnchorCenterActivity: bind passes target, finder and
 * source to a new ActivityBinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityBinder;

public final class AnchorCenterActivity_ViewBinder implements ViewBinder<AnchorCenterActivity> {
    @Override
    public Unbinder bind(Finder finder, AnchorCenterActivity target, Object source) {
        return new ActivityBinder<>(target, finder, source);
    }
}
