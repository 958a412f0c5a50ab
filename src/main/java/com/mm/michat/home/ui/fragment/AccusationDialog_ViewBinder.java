/*
 * Binds an AccusationDialog's views by returning a new AccusationDialogUnbinder built from the
 * target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AccusationDialogUnbinder;

public final class AccusationDialog_ViewBinder implements ViewBinder<AccusationDialog> {
  @Override
  public Unbinder bind(Finder finder, AccusationDialog target, Object source) {
    return new AccusationDialogUnbinder<>(target, finder, source);
  }
}
