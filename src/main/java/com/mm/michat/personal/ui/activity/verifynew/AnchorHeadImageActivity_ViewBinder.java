/*
 * Hands ButterKnife's view and click binding for AnchorHeadImageActivity to
 * AnchorHeadImageViewBinding, built from the target, finder and source.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorHeadImageViewBinding;

public final class AnchorHeadImageActivity_ViewBinder implements ViewBinder<AnchorHeadImageActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorHeadImageActivity target, Object source) {
    return new AnchorHeadImageViewBinding<>(target, finder, source);
  }
}
