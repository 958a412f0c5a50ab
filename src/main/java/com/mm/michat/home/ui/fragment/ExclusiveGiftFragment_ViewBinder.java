/*
 * Butter Knife ViewBinder for ExclusiveGiftFragment: bind returns an
 * ExclusiveGiftFragmentViewBinding, built from target, finder and source, as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ExclusiveGiftFragmentViewBinding;

public final class ExclusiveGiftFragment_ViewBinder implements ViewBinder<ExclusiveGiftFragment> {
  @Override
  public Unbinder bind(Finder finder, ExclusiveGiftFragment target, Object source) {
    return new ExclusiveGiftFragmentViewBinding<>(target, finder, source);
  }
}
