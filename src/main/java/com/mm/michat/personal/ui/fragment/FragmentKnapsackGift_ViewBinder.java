/*
 * Builds the ButterKnife binding for a FragmentKnapsackGift by passing the target, the view finder
 * and the source to FragmentKnapsackGift_ViewBinding.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentKnapsackGift_ViewBinding;

public final class FragmentKnapsackGift_ViewBinder implements ViewBinder<FragmentKnapsackGift> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentKnapsackGift target, Object source) {
    return new FragmentKnapsackGift_ViewBinding<>(target, finder, source);
  }
}
