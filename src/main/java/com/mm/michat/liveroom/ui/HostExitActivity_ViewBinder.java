/*
 * Builds the ButterKnife bindings for HostExitActivity by passing target, finder and source to
 * HostExitActivityBinding, which returns the Unbinder.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HostExitActivityBinding;

/**
 * DESC： com.mm.michat.liveroom.ui.HostExitActivity_ViewBinder
 */
public final class HostExitActivity_ViewBinder implements ViewBinder<HostExitActivity> {
    @Override public Unbinder bind(Finder finder, HostExitActivity target, Object source) {
        return new HostExitActivityBinding<>(target, finder, source);
    }
}
