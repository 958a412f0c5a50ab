/*
 * Lets ButterKnife bind FollowFragment's annotated views by returning a FollowFragment_ViewBinding
 * built from the given target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowFragment_ViewBinding;

public final class FollowFragment_ViewBinder implements ViewBinder<FollowFragment> {
    @Override
    public Unbinder bind(Finder finder, FollowFragment target, Object source) {
        return new FollowFragment_ViewBinding<>(target, finder, source);
    }
}
