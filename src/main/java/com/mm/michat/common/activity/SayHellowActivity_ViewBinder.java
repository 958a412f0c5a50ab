/*
 * Butter Knife binder for SayHellowActivity; bind delegates to SayHellowActivityViewBinding and
 * returns it as the Unbinder.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SayHellowActivityViewBinding;

public final class SayHellowActivity_ViewBinder implements ViewBinder<SayHellowActivity> {
  @Override
  public Unbinder bind(Finder finder, SayHellowActivity target, Object source) {
    return new SayHellowActivityViewBinding<>(target, finder, source);
  }
}
