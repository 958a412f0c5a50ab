/*
 * ButterKnife view binder for BindPhoneActivity: bind only builds a BindPhoneActivityBinder from
 * the target, finder and source, and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneActivityBinder;

public final class BindPhoneActivity_ViewBinder implements ViewBinder<BindPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivity target, Object source) {
    return new BindPhoneActivityBinder<>(target, finder, source);
  }
}
