/*
 * Butter Knife entry point for ContributionListFragment: returns a ContributionListFragmentBinder
 * built from the target, finder and source as its Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ContributionListFragmentBinder;

public final class ContributionListFragment_ViewBinder implements ViewBinder<ContributionListFragment> {
  @Override
  public Unbinder bind(Finder finder, ContributionListFragment target, Object source) {
    return new ContributionListFragmentBinder<>(target, finder, source);
  }
}
