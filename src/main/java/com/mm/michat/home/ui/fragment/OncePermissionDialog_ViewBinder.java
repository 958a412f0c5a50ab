/*
 * Gives ButterKnife a binder for OncePermissionDialog by building an OncePermissionDialogUnbinder
 * from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OncePermissionDialogUnbinder;

public final class OncePermissionDialog_ViewBinder implements ViewBinder<OncePermissionDialog> {
    @Override
    public Unbinder bind(Finder finder, OncePermissionDialog target, Object source) {
        return new OncePermissionDialogUnbinder<>(target, finder, source);
    }
}
