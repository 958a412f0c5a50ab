package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseGiftPicActivity_ViewBinding;

/**
 * Creates the binding that ties this activity's annotated fields to views in source.
 */
public final class ChooseGiftPicActivity_ViewBinder implements ViewBinder<ChooseGiftPicActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseGiftPicActivity target, Object source) {
    return new ChooseGiftPicActivity_ViewBinding<>(target, finder, source);
  }
}
