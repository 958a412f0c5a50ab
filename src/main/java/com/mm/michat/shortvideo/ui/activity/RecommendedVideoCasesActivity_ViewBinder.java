/*
 * Implements ButterKnife's ViewBinder for RecommendedVideoCasesActivity by returning a new
 * RecommendedVideoCasesActivityBinding built from the target, the finder and the source.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RecommendedVideoCasesActivityBinding;

public final class RecommendedVideoCasesActivity_ViewBinder implements ViewBinder<RecommendedVideoCasesActivity> {
    @Override
    public Unbinder bind(Finder finder, RecommendedVideoCasesActivity target, Object source) {
        return new RecommendedVideoCasesActivityBinding<>(target, finder, source);
    }
}
