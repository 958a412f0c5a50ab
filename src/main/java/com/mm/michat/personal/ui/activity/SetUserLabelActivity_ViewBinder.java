/*
 * ButterKnife view binder that hands a SetUserLabelActivity target, finder and source to
 * SetUserLabelActivityBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserLabelActivityBinding;

public final class SetUserLabelActivity_ViewBinder implements ViewBinder<SetUserLabelActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserLabelActivity target, Object source) {
    return new SetUserLabelActivityBinding<>(target, finder, source);
  }
}
