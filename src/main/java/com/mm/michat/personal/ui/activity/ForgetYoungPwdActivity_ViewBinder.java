/*
 * Supplies Butter Knife's binder for ForgetYoungPwdActivity, handing the target, finder and source
 * to a ForgetYoungPwdViewBinding, which is returned as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ForgetYoungPwdViewBinding;

public final class ForgetYoungPwdActivity_ViewBinder implements ViewBinder<ForgetYoungPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetYoungPwdActivity target, Object source) {
    return new ForgetYoungPwdViewBinding<>(target, finder, source);
  }
}
