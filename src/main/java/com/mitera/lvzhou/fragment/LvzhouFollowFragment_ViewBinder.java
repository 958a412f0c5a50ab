/*
 * Butter Knife view binder for the follow-list fragment; bind returns a FragmentUnbinder built
 * from the target fragment, the finder and the source.
 */
package com.mitera.lvzhou.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentUnbinder;

public final class LvzhouFollowFragment_ViewBinder implements ViewBinder<LvzhouFollowFragment> {
  @Override
  public Unbinder bind(Finder finder, LvzhouFollowFragment target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }
}
