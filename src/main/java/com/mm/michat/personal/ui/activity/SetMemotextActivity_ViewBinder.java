/*
 * ButterKnife's ViewBinder hook for SetMemotextActivity, delegating to SetMemotextViewBinding with
 * the target, finder and source view.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetMemotextViewBinding;

public final class SetMemotextActivity_ViewBinder implements ViewBinder<SetMemotextActivity> {
  @Override
  public Unbinder bind(Finder finder, SetMemotextActivity target, Object source) {
    return new SetMemotextViewBinding<>(target, finder, source);
  }
}
