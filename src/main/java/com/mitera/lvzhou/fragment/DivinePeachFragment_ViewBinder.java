/*
 * Binds a DivinePeachFragment by returning a FragmentUnbinder built from the target, finder and
 * source.
 */
package com.mitera.lvzhou.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentUnbinder;

public final class DivinePeachFragment_ViewBinder implements ViewBinder<DivinePeachFragment> {

    @Override
    public Unbinder bind(Finder finder, DivinePeachFragment target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }
}
