/*
 * ButterKnife binder for LvzhouChooseSexActivity. bind hands target, finder and source to a new
 * LvzhouChooseSexActivityUnbinder and returns it as the Unbinder.
 */
package com.mitera.lvzhou.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LvzhouChooseSexActivityUnbinder;

public final class LvzhouChooseSexActivity_ViewBinder implements ViewBinder<LvzhouChooseSexActivity> {
    @Override
    public Unbinder bind(Finder finder, LvzhouChooseSexActivity target, Object source) {
        return new LvzhouChooseSexActivityUnbinder<>(target, finder, source);
    }
}
