/*
 * Supplies ButterKnife's ViewBinder for FragmentKnapsackMount by building
 * FragmentKnapsackMountUnbinder from target, finder and source and returning it.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentKnapsackMountUnbinder;

public final class FragmentKnapsackMount_ViewBinder implements ViewBinder<FragmentKnapsackMount> {
  @Override
  public Unbinder bind(Finder finder, FragmentKnapsackMount target, Object source) {
    return new FragmentKnapsackMountUnbinder<>(target, finder, source);
  }
}
