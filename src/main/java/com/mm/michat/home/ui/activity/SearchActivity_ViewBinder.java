/*
 * Builds the ButterKnife binding for SearchActivity by handing the target, finder and source to a
 * new SearchActivityUnbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SearchActivityUnbinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
    @Override
    public Unbinder bind(Finder finder, SearchActivity target, Object source) {
        return new SearchActivityUnbinder<>(target, finder, source);
    }
}
