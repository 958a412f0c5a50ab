/*
 * Supplies the view binding for FragmentforPkRankListSubPage by returning a SubPageUnbinder built
 * from the target fragment, the finder and the source object.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SubPageUnbinder;

// Generated code from Butter Knife. Do not modify!
public final class FragmentforPkRankListSubPage_ViewBinder implements ViewBinder<FragmentforPkRankListSubPage> {
  @Override
  public Unbinder bind(Finder finder, FragmentforPkRankListSubPage target, Object source) {
    return new SubPageUnbinder<>(target, finder, source);
  }
}
