/*
 * ButterKnife binder for LvzhouQuickSetUserInfoBySelfActivity2. bind constructs a
 * LvzhouQuickSetUserInfoBySelfActivity2Unbinder from target, finder and source and returns it.
 */
package com.mitera.lvzhou.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LvzhouQuickSetUserInfoBySelfActivity2Unbinder;

public final class LvzhouQuickSetUserInfoBySelfActivity2_ViewBinder implements ViewBinder<LvzhouQuickSetUserInfoBySelfActivity2> {
    @Override
    public Unbinder bind(Finder finder, LvzhouQuickSetUserInfoBySelfActivity2 target, Object source) {
        return new LvzhouQuickSetUserInfoBySelfActivity2Unbinder<>(target, finder, source);
    }
}
