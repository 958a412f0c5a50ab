/*
 * Butter Knife binder for HourRankUserFragment: it creates a HourRankUserFragment_ViewBinding from
 * target, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HourRankUserFragment_ViewBinding;

public final class HourRankUserFragment_ViewBinder implements ViewBinder<HourRankUserFragment> {
  @Override
  public Unbinder bind(Finder finder, HourRankUserFragment target, Object source) {
    return new HourRankUserFragment_ViewBinding<>(target, finder, source);
  }
}
