/*
 * Builds the ButterKnife binding for RankActivity by handing the target, finder and source to a
 * new RankActivityUnbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankActivityUnbinder;

public final class RankActivity_ViewBinder implements ViewBinder<RankActivity> {
    @Override
    public Unbinder bind(Finder finder, RankActivity target, Object source) {
        return new RankActivityUnbinder<>(target, finder, source);
    }
}
