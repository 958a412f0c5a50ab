/*
 * Butterknife view binder for ShortVideoFragment that returns a FragmentUnbinder built from the
 * target, finder and source.
 */
package com.mm.michat.shortvideo.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentUnbinder;

public final class ShortVideoFragment_ViewBinder implements ViewBinder<ShortVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, ShortVideoFragment target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }
}
