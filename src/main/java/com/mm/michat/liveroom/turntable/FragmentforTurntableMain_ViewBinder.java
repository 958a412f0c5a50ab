/*
 * Builds the ButterKnife bindings for FragmentforTurntableMain by passing the target, finder and
 * source to FragmentforTurntableMainBinding, whose returned Unbinder later releases those
 * bindings.
 */
package com.mm.michat.liveroom.turntable;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentforTurntableMainBinding;

/**
 * DESC： com.mm.michat.liveroom.turntable.FragmentforTurntableMain_ViewBinder
 */
public final class FragmentforTurntableMain_ViewBinder implements ViewBinder<FragmentforTurntableMain> {
    @Override public Unbinder bind(Finder finder, FragmentforTurntableMain target, Object source) {
        return new FragmentforTurntableMainBinding<>(target, finder, source);
    }
}
