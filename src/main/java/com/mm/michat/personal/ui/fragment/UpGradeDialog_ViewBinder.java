/*
 * Lets ButterKnife bind an UpGradeDialog by returning an UpGradeDialogViewBinding built from the
 * given target, finder and source, which serves as the Unbinder.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UpGradeDialogViewBinding;

public final class UpGradeDialog_ViewBinder implements ViewBinder<UpGradeDialog> {
  @Override
  public Unbinder bind(Finder finder, UpGradeDialog target, Object source) {
    return new UpGradeDialogViewBinding<>(target, finder, source);
  }
}
