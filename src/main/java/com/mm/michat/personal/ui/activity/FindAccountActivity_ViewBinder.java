/*
 * Supplies ButterKnife's ViewBinder for FindAccountActivity. bind passes the target, finder and
 * source to FindAccountActivityUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FindAccountActivityUnbinder;

public final class FindAccountActivity_ViewBinder implements ViewBinder<FindAccountActivity> {
    @Override
    public Unbinder bind(final Finder finder, final FindAccountActivity target, Object source) {
        return new FindAccountActivityUnbinder<FindAccountActivity>(target, finder, source);
    }
}
