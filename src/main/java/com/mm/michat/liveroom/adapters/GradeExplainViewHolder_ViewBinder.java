/*
 * Answers ButterKnife's bind request for GradeExplainViewHolder by returning a
 * GradeExplainViewHolder_Unbinder built from the target, finder and source.
 */
package com.mm.michat.liveroom.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GradeExplainViewHolder_Unbinder;

public final class GradeExplainViewHolder_ViewBinder implements ViewBinder<GradeExplainViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GradeExplainViewHolder target, Object source) {
    return new GradeExplainViewHolder_Unbinder<>(target, finder, source);
  }
}
