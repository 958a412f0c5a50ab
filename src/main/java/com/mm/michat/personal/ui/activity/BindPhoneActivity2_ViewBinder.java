/*
 * ButterKnife view binder for BindPhoneActivity2: bind only builds a BindPhoneActivity2Binder from
 * the target, finder and source, and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneActivity2Binder;

public final class BindPhoneActivity2_ViewBinder implements ViewBinder<BindPhoneActivity2> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivity2 target, Object source) {
    return new BindPhoneActivity2Binder<>(target, finder, source);
  }
}
