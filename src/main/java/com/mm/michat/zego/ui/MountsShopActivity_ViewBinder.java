/*
 * Binds MountsShopActivity's views by returning a MountsShopActivity_ViewBinding built from the
 * target, finder and source.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MountsShopActivity_ViewBinding;

public final class MountsShopActivity_ViewBinder implements ViewBinder<MountsShopActivity> {
  @Override
  public Unbinder bind(Finder finder, MountsShopActivity target, Object source) {
    return new MountsShopActivity_ViewBinding<>(target, finder, source);
  }
}
