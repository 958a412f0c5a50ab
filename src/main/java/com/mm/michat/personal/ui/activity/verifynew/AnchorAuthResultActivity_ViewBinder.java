/*
 * ButterKnife calls this binder for AnchorAuthResultActivity; each bind call creates a new
 * AnchorAuthResultActivityBinding for the target, finder and source and returns it, so that the
 * bindings can be released later.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AnchorAuthResultActivityBinding;

/**
 * Delegates ButterKnife binding of AnchorAuthResultActivity's views to AnchorAuthResultActivityBinding.
 */
public final class AnchorAuthResultActivity_ViewBinder implements ViewBinder<AnchorAuthResultActivity> {
  @Override
  public Unbinder bind(Finder finder, AnchorAuthResultActivity target, Object source) {
    return new AnchorAuthResultActivityBinding<>(target, finder, source);
  }
}
