/*
 * Creates ButterKnife's binding for ShortVideoListActivity by passing target, finder and source to
 * ShortVideoListActivityBinding and returning it as the Unbinder.
 */
package com.mm.michat.shortvideo.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ShortVideoListActivityBinding;

public final class ShortVideoListActivity_ViewBinder implements ViewBinder<ShortVideoListActivity> {
  @Override
  public Unbinder bind(Finder finder, ShortVideoListActivity target, Object source) {
    return new ShortVideoListActivityBinding<>(target, finder, source);
  }
}
