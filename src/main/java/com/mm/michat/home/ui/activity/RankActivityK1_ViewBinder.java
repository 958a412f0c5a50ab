/*
 * Builds the ButterKnife binding for RankActivityK1 by handing the target, finder and source to a
 * new RankActivityK1Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankActivityK1Unbinder;

public final class RankActivityK1_ViewBinder implements ViewBinder<RankActivityK1> {
    @Override
    public Unbinder bind(Finder finder, RankActivityK1 target, Object source) {
        return new RankActivityK1Unbinder<>(target, finder, source);
    }
}
