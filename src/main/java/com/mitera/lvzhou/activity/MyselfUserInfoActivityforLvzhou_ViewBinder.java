/*
 * ButterKnife binder for MyselfUserInfoActivityforLvzhou. bind returns a new
 * MyselfUserInfoActivityforLvzhouUnbinder created from target, finder and source.
 */
package com.mitera.lvzhou.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyselfUserInfoActivityforLvzhouUnbinder;

public final class MyselfUserInfoActivityforLvzhou_ViewBinder implements ViewBinder<MyselfUserInfoActivityforLvzhou> {
    @Override
    public Unbinder bind(Finder finder, MyselfUserInfoActivityforLvzhou target, Object source) {
        return new MyselfUserInfoActivityforLvzhouUnbinder<>(target, finder, source);
    }
}
