/*
 * Links KickingOtherFriendDialog to ButterKnife: bind returns a new
 * KickingOtherFriendDialogBinding built from the target, finder and source, and that object serves
 * as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.KickingOtherFriendDialogBinding;

public final class KickingOtherFriendDialog_ViewBinder implements ViewBinder<KickingOtherFriendDialog> {
    @Override
    public Unbinder bind(Finder finder, KickingOtherFriendDialog target, Object source) {
        return new KickingOtherFriendDialogBinding<KickingOtherFriendDialog>(target, finder, source);
    }
}
