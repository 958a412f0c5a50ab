/*
 * Butter Knife view binder for RankDialogAnchorFragment that passes the target, finder and source
 * to RankDialogAnchorFragmentBinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankDialogAnchorFragmentBinder;

public final class RankDialogAnchorFragment_ViewBinder implements ViewBinder<RankDialogAnchorFragment> {
  @Override
  public Unbinder bind(Finder finder, RankDialogAnchorFragment target, Object source) {
    return new RankDialogAnchorFragmentBinder<>(target, finder, source);
  }
}
