/*
 * Hands ButterKnife the binding for MyselfUserInfoActivityformiliao: bind builds a
 * MyselfUserInfoActivityformiliao_ViewBinding from the target, finder and source, and returns it
 * as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyselfUserInfoActivityformiliao_ViewBinding;

public final class MyselfUserInfoActivityformiliao_ViewBinder implements ViewBinder<MyselfUserInfoActivityformiliao> {
  @Override
  public Unbinder bind(Finder finder, MyselfUserInfoActivityformiliao target, Object source) {
    return new MyselfUserInfoActivityformiliao_ViewBinding<>(target, finder, source);
  }
}
