/*
 * ButterKnife view binder that hands a SetNicknameActivity target, finder and source to
 * SetNicknameActivityBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetNicknameActivityBinding;

public final class SetNicknameActivity_ViewBinder implements ViewBinder<SetNicknameActivity> {
  @Override
  public Unbinder bind(Finder finder, SetNicknameActivity target, Object source) {
    return new SetNicknameActivityBinding<>(target, finder, source);
  }
}
