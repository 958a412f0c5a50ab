/*
 * Builds the ButterKnife bindings for HostManagerActivity by passing target, finder and source to
 * HostManagerActivityBinding, which returns the Unbinder.
 */
package com.mm.michat.liveroom.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HostManagerActivityBinding;

/**
 * DESC： com.mm.michat.liveroom.ui.HostManagerActivity_ViewBinder
 */
public final class HostManagerActivity_ViewBinder implements ViewBinder<HostManagerActivity> {
    @Override public Unbinder bind(Finder finder, HostManagerActivity target, Object source) {
        return new HostManagerActivityBinding<>(target, finder, source);
    }
}
