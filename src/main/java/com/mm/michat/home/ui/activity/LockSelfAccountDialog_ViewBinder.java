/*
 * bind returns a new LockSelfAccountDialogUnbinder made from the target dialog, the finder and the
 * source, for ButterKnife to use when binding this dialog's views.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LockSelfAccountDialogUnbinder;

public final class LockSelfAccountDialog_ViewBinder implements ViewBinder<LockSelfAccountDialog> {
    public LockSelfAccountDialog_ViewBinder() {
    }

    public Unbinder bind(Finder finder, LockSelfAccountDialog target, Object source) {
        return new LockSelfAccountDialogUnbinder<>(target, finder, source);
    }
}
