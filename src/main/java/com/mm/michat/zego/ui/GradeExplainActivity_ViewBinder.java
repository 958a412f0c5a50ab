/*
 * ButterKnife entry point for GradeExplainActivity: bind wraps the target, finder and source in a
 * GradeExplainActivity_ViewBinding, whose Unbinder onDestroy releases.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GradeExplainActivity_ViewBinding;

public final class GradeExplainActivity_ViewBinder implements ViewBinder<GradeExplainActivity> {
  @Override
  public Unbinder bind(Finder finder, final GradeExplainActivity target, Object source) {
    return new GradeExplainActivity_ViewBinding<>(target, finder, source);
  }
}
