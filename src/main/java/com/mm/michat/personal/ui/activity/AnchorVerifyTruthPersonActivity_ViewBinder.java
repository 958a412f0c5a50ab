/*
 * Implements ButterKnife's ViewBinder for AnchorVerifyTruthPersonActivity: bind passes the target,
 * finder and source to a new AnchorVerifyTruthPersonActivity_Unbinder and returns that object as
 * the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorVerifyTruthPersonActivity_Unbinder;

public final class AnchorVerifyTruthPersonActivity_ViewBinder implements ViewBinder<AnchorVerifyTruthPersonActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorVerifyTruthPersonActivity target, Object source) {
    return new AnchorVerifyTruthPersonActivity_Unbinder<>(target, finder, source);
  }
}
