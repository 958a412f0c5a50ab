/*
 * Creates the ButterKnife binding for LoveRankContentFragmentK1 by passing target, finder and
 * source to LoveRankContentFragmentK1_ViewBinding and returning it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LoveRankContentFragmentK1_ViewBinding;

public final class LoveRankContentFragmentK1_ViewBinder implements ViewBinder<LoveRankContentFragmentK1> {
    @Override
    public Unbinder bind(Finder finder, LoveRankContentFragmentK1 target, Object source) {
        return new LoveRankContentFragmentK1_ViewBinding<>(target, finder, source);
    }
}
