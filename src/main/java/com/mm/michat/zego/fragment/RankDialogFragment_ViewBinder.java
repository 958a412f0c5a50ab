/*
 * Implements ButterKnife's ViewBinder for RankDialogFragment by creating a
 * RankDialogFragment_ViewBinding from the target, finder and source.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankDialogFragment_ViewBinding;

public final class RankDialogFragment_ViewBinder implements ViewBinder<RankDialogFragment> {
  @Override
  public Unbinder bind(final Finder finder, final RankDialogFragment target, Object source) {
    return new RankDialogFragment_ViewBinding<>(target, finder, source);
  }
}
