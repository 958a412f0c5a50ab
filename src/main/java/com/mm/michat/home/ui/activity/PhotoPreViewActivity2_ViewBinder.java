/*
 * Binds views for a PhotoPreViewActivity2 by returning a new PhotoPreViewActivity2Unbinder built
 * from the target, the finder and the source view.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoPreViewActivity2Unbinder;

public final class PhotoPreViewActivity2_ViewBinder implements ViewBinder<PhotoPreViewActivity2> {
  @Override
  public Unbinder bind(Finder finder, PhotoPreViewActivity2 target, Object source) {
    return new PhotoPreViewActivity2Unbinder<>(target, finder, source);
  }
}
