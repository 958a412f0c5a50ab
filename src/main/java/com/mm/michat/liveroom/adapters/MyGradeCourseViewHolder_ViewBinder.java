/*
 * Gives ButterKnife a way to bind MyGradeCourseViewHolder: a new MyGradeCourseBinding built from
 * the unchanged target, finder and source is returned as the Unbinder.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGradeCourseBinding;

public final class MyGradeCourseViewHolder_ViewBinder
        implements ViewBinder<MyGradeCourseViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MyGradeCourseViewHolder target, Object source) {
        return new MyGradeCourseBinding<>(target, finder, source);
    }
}
