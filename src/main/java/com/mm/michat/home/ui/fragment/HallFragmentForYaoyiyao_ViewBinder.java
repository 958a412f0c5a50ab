/*
 * Connects ButterKnife to HallFragmentForYaoyiyao: bind hands the target, finder and source to
 * HallFragmentForYaoyiyao_Unbinder and returns that instance as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HallFragmentForYaoyiyao_Unbinder;

public final class HallFragmentForYaoyiyao_ViewBinder implements ViewBinder<HallFragmentForYaoyiyao> {
  @Override public Unbinder bind(Finder finder, HallFragmentForYaoyiyao target, Object source) {
    return new HallFragmentForYaoyiyao_Unbinder<>(target, finder, source);
  }
}
