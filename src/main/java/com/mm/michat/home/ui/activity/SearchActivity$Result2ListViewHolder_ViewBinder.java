/*
 * Binds a SearchActivity.Result2ListViewHolder for ButterKnife by passing the target, finder and
 * source to Result2ListViewHolderUnbinder, and returns that object as the Unbinder for later
 * unbinding.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.Result2ListViewHolderUnbinder;

public final class SearchActivity$Result2ListViewHolder_ViewBinder implements ViewBinder<SearchActivity.Result2ListViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SearchActivity.Result2ListViewHolder target, Object source) {
        return new Result2ListViewHolderUnbinder<>(target, finder, source);
    }
}
