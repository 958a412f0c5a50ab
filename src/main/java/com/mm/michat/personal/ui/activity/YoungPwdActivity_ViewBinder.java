/*
 * Connects YoungPwdActivity to ButterKnife: bind passes the target, finder and source to
 * YoungPwdActivityUnbinder and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.YoungPwdActivityUnbinder;

public final class YoungPwdActivity_ViewBinder implements ViewBinder<YoungPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, YoungPwdActivity target, Object source) {
    return new YoungPwdActivityUnbinder<>(target, finder, source);
  }
}
