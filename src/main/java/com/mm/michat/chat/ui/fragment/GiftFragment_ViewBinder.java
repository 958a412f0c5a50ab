/*
 * ButterKnife's binder for GiftFragment: bind passes the finder, target and source to
 * GiftFragmentViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.chat.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftFragmentViewBinding;

public final class GiftFragment_ViewBinder implements ViewBinder<GiftFragment> {

    @Override
    public Unbinder bind(final Finder finder, final GiftFragment target, Object source) {
        return new GiftFragmentViewBinding<>(target,finder, source);
    }
}
