/*
 * Gives ButterKnife a binder for OnlineFragment by building an OnlineFragmentUnbinder from the
 * target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OnlineFragmentUnbinder;

public final class OnlineFragment_ViewBinder implements ViewBinder<OnlineFragment> {
    @Override
    public Unbinder bind(Finder finder, OnlineFragment target, Object source) {
        return new OnlineFragmentUnbinder<>(target, finder, source);
    }
}
