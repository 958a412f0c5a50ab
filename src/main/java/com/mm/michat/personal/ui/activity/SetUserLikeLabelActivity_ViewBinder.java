/*
 * ButterKnife binder for SetUserLikeLabelActivity; bind returns a new
 * SetUserLikeLabelActivityBinding built from the target, finder and source, acting as the
 * Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserLikeLabelActivityBinding;

public final class SetUserLikeLabelActivity_ViewBinder implements ViewBinder<SetUserLikeLabelActivity> {
  @Override
  public Unbinder bind(Finder finder, SetUserLikeLabelActivity target, Object source) {
    return new SetUserLikeLabelActivityBinding<>(target, finder, source);
  }
}
