/*
 * ButterKnife view binder for SetUserInfoActivity4 that delegates to SetUserInfoActivityBinding
 * and returns that object as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserInfoActivityBinding;

public final class SetUserInfoActivity4_ViewBinder implements ViewBinder<SetUserInfoActivity4> {
  @Override
  public Unbinder bind(Finder finder, SetUserInfoActivity4 target, Object source) {
    return new SetUserInfoActivityBinding<>(target, finder, source);
  }
}
