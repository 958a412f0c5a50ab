/*
 * Butter Knife view binder for BlinddateLiveVideoActivity: bind passes the target, finder and
 * source to BlinddateLiveVideoActivityBinder and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BlinddateLiveVideoActivityBinder;

public final class BlinddateLiveVideoActivity_ViewBinder implements ViewBinder<BlinddateLiveVideoActivity> {
    @Override
    public Unbinder bind(Finder finder, BlinddateLiveVideoActivity target, Object source) {
        return new BlinddateLiveVideoActivityBinder<>(target, finder, source);
    }
}
