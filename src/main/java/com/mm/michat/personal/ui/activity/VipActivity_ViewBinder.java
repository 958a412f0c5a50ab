/*
 * ButterKnife binder for VipActivity: bind wraps the target, finder and source in a VipViewBinding
 * and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipViewBinding;

public final class VipActivity_ViewBinder implements ViewBinder<VipActivity> {
  @Override
  public Unbinder bind(Finder finder, VipActivity target, Object source) {
    return new VipViewBinding<>(target, finder, source);
  }
}
