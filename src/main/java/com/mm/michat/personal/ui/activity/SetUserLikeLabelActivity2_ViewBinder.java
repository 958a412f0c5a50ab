/*
 * ButterKnife binder that hands the target, finder and source to a new
 * SetUserLikeLabelActivity2_ViewBinding, which is returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserLikeLabelActivity2_ViewBinding;

public final class SetUserLikeLabelActivity2_ViewBinder implements ViewBinder<SetUserLikeLabelActivity2> {
  @Override
  public Unbinder bind(Finder finder, SetUserLikeLabelActivity2 target, Object source) {
    return new SetUserLikeLabelActivity2_ViewBinding<>(target, finder, source);
  }
}
