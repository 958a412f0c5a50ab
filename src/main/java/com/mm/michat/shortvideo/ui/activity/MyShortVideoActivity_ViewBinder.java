/*
 * Implements ButterKnife's ViewBinder for MyShortVideoActivity by returning a new
 * MyShortVideoActivityUnbinder built from the target, the finder and the source.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyShortVideoActivityUnbinder;

public final class MyShortVideoActivity_ViewBinder implements ViewBinder<MyShortVideoActivity> {
    @Override
    public Unbinder bind(Finder finder, MyShortVideoActivity target, Object source) {
        return new MyShortVideoActivityUnbinder<>(target, finder, source);
    }
}
