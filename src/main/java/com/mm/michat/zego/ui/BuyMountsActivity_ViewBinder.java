/*
 * Binds BuyMountsActivity's views by handing target, finder and source to
 * BuyMountsActivityUnbinder, which it returns for later unbinding.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BuyMountsActivityUnbinder;

public final class BuyMountsActivity_ViewBinder implements ViewBinder<BuyMountsActivity> {
  @Override
  public Unbinder bind(Finder finder, BuyMountsActivity target, Object source) {
    return new BuyMountsActivityUnbinder<BuyMountsActivity>(target, finder, source);
  }
}
