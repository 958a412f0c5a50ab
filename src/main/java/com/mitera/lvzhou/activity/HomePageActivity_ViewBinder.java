/*
 * ButterKnife view binder for HomePageActivity. bind builds a HomePageActivityUnbinder from
 * target, finder and source and returns it as the Unbinder.
 */
package com.mitera.lvzhou.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HomePageActivityUnbinder;

public final class HomePageActivity_ViewBinder implements ViewBinder<HomePageActivity> {
    @Override
    public Unbinder bind(Finder finder, HomePageActivity target, Object source) {
        return new HomePageActivityUnbinder<>(target, finder, source);
    }
}
