/*
 * Supplies the view binding for FragmentforPkRankList by returning a RankListUnbinder built from
 * the target, the finder and the source object.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankListUnbinder;

// Generated code from Butter Knife. Do not modify!
public final class FragmentforPkRankList_ViewBinder implements ViewBinder<FragmentforPkRankList> {
  @Override
  public Unbinder bind(Finder finder, FragmentforPkRankList target, Object source) {
    return new RankListUnbinder<>(target, finder, source);
  }
}
