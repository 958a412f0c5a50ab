/*
 * Binds FansMedalActivity's views by handing target, finder and source to
 * FansMedalActivityUnbinder, which it returns for later unbinding.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FansMedalActivityUnbinder;

public final class FansMedalActivity_ViewBinder implements ViewBinder<FansMedalActivity> {
  @Override
  public Unbinder bind(Finder finder, FansMedalActivity target, Object source) {
    return new FansMedalActivityUnbinder<FansMedalActivity>(target, finder, source);
  }
}
