/*
 * Binds a SearchActivity.MarkListViewHolder for ButterKnife by passing the target, finder and
 * source to MarkListViewHolderUnbinder, and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MarkListViewHolderUnbinder;

public final class SearchActivity$MarkListViewHolder_ViewBinder implements ViewBinder<SearchActivity.MarkListViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SearchActivity.MarkListViewHolder target, Object source) {
        return new MarkListViewHolderUnbinder<>(target, finder, source);
    }
}
