package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserPriceActivityUnbinder;

/**
 * Builds the ButterKnife binding for SetUserPriceActivity by handing the target, finder and source
 * to a new SetUserPriceActivityUnbinder.
 */
public final class SetUserPriceActivity_ViewBinder implements ViewBinder<SetUserPriceActivity> {
    @Override
    public Unbinder bind(Finder finder, SetUserPriceActivity target, Object source) {
        return new SetUserPriceActivityUnbinder<>(target, finder, source);
    }
}
