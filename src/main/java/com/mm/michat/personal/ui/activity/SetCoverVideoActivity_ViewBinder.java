/*
 * ButterKnife's ViewBinder hook for SetCoverVideoActivity, delegating to SetCoverVideoViewBinding
 * with the target, finder and source view.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetCoverVideoViewBinding;

public final class SetCoverVideoActivity_ViewBinder implements ViewBinder<SetCoverVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, SetCoverVideoActivity target, Object source) {
    return new SetCoverVideoViewBinding<>(target, finder, source);
  }
}
