/*
 * ButterKnife view binder for AnchorVideoAuthActivity: bind only builds an
 * AnchorVideoAuthActivityUnbinder from the target, finder and source, and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorVideoAuthActivityUnbinder;

public final class AnchorVideoAuthActivity_ViewBinder implements ViewBinder<AnchorVideoAuthActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorVideoAuthActivity target, Object source) {
    return new AnchorVideoAuthActivityUnbinder<>(target, finder, source);
  }
}
