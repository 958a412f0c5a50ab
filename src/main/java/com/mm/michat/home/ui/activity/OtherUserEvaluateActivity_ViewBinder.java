/*
 * Hands ButterKnife the binding for OtherUserEvaluateActivity: bind builds an
 * OtherUserEvaluateActivity_ViewBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserEvaluateActivity_ViewBinding;

public final class OtherUserEvaluateActivity_ViewBinder implements ViewBinder<OtherUserEvaluateActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserEvaluateActivity target, Object source) {
    return new OtherUserEvaluateActivity_ViewBinding<>(target, finder, source);
  }
}
