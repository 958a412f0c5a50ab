/*
 * Implements ButterKnife's ViewBinder for AnchorVerifyActivity: bind passes the target, finder and
 * source into a new AnchorVerifyBinder and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorVerifyBinder;

public final class AnchorVerifyActivity_ViewBinder implements ViewBinder<AnchorVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorVerifyActivity target, Object source) {
    return new AnchorVerifyBinder<>(target, finder, source);
  }
}
