/*
 * ButterKnife view binder for BindPhoneActivityforother: bind only builds a
 * BindPhoneActivityforotherUnbinder from the target, finder and source, and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BindPhoneActivityforotherUnbinder;

public final class BindPhoneActivityforother_ViewBinder implements ViewBinder<BindPhoneActivityforother> {
  @Override
  public Unbinder bind(Finder finder, BindPhoneActivityforother target, Object source) {
    return new BindPhoneActivityforotherUnbinder<>(target, finder, source);
  }
}
