/*
 * ButterKnife hook for MyGradePrivilegeViewHolder; binding is delegated by passing target, finder
 * and source into a new MyGradePrivilegeBinding, which is returned.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGradePrivilegeBinding;

public final class MyGradePrivilegeViewHolder_ViewBinder
        implements ViewBinder<MyGradePrivilegeViewHolder> {
    @Override
    public Unbinder bind(Finder finder, MyGradePrivilegeViewHolder target, Object source) {
        return new MyGradePrivilegeBinding<>(target, finder, source);
    }
}
