/*
 * Butter Knife binder for HourRankHostFragment: it creates a HourRankHostFragment_ViewBinding from
 * target, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HourRankHostFragment_ViewBinding;

public final class HourRankHostFragment_ViewBinder implements ViewBinder<HourRankHostFragment> {
  @Override
  public Unbinder bind(Finder finder, HourRankHostFragment target, Object source) {
    return new HourRankHostFragment_ViewBinding<>(target, finder, source);
  }
}
