/*
 * Butter Knife view binder for ChooseSexActivity2; bind creates a ChooseSexActivity2Binding for
 * the target, using the given finder and source.
 */
package com.mm.michat.login.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseSexActivity2Binding;

public final class ChooseSexActivity2_ViewBinder implements ViewBinder<ChooseSexActivity2> {
  @Override
  public Unbinder bind(Finder finder, ChooseSexActivity2 target, Object source) {
    return new ChooseSexActivity2Binding<>(target, finder, source);
  }
}
