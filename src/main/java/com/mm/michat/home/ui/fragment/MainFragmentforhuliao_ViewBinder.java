/*
 * Creates the ButterKnife binding for MainFragmentforhuliao by handing the target, finder and
 * source to FragmentBinding, which is returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentBinding;

public final class MainFragmentforhuliao_ViewBinder implements ViewBinder<MainFragmentforhuliao> {

    @Override
    public Unbinder bind(Finder finder, MainFragmentforhuliao target, Object source) {
        return new FragmentBinding<>(target, finder, source);
    }
}
