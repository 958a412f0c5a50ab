/*
 * Hands ButterKnife the binding for MyselfUserInfoActivityK1: bind builds a
 * MyselfUserInfoActivityK1_ViewBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyselfUserInfoActivityK1_ViewBinding;

public final class MyselfUserInfoActivityK1_ViewBinder implements ViewBinder<MyselfUserInfoActivityK1> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivityK1 target, Object source) {
    return new MyselfUserInfoActivityK1_ViewBinding<>(target, finder, source);
  }
}
