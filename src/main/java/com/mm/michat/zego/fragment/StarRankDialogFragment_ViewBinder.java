/*
 * Connects StarRankDialogFragment to ButterKnife's ViewBinder lookup: bind passes the target,
 * finder and source to StarRankDialogFragmentBinding and returns that object as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.StarRankDialogFragmentBinding;

public final class StarRankDialogFragment_ViewBinder implements ViewBinder<StarRankDialogFragment> {
   @Override public Unbinder bind(Finder finder, StarRankDialogFragment target, Object source) {
      return new StarRankDialogFragmentBinding(target, finder, source);
   }
}
