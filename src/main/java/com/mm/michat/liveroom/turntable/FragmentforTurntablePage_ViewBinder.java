/*
 * Builds the ButterKnife bindings for FragmentforTurntablePage by passing target, finder and
 * source to FragmentforTurntablePageBinding; the returned Unbinder is what the fragment later
 * calls to release them.
 */
package com.mm.michat.liveroom.turntable;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentforTurntablePageBinding;

/**
 * DESC： com.mm.michat.liveroom.turntable.FragmentforTurntablePage_ViewBinder
 */
public final class FragmentforTurntablePage_ViewBinder implements ViewBinder<FragmentforTurntablePage> {
    @Override public Unbinder bind(Finder finder, FragmentforTurntablePage target, Object source) {
        return new FragmentforTurntablePageBinding<>(target, finder, source);
    }
}
