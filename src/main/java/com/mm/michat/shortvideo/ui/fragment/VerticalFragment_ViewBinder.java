/*
 * Butter Knife view binder for VerticalFragment. bind returns a VerticalFragmentBinding built from
 * the finder, the fragment and the source, which serves as the Unbinder.
 */
package com.mm.michat.shortvideo.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VerticalFragmentBinding;

public final class VerticalFragment_ViewBinder implements ViewBinder<VerticalFragment> {
  @Override public Unbinder bind(Finder finder, VerticalFragment target, Object source) {
    return new VerticalFragmentBinding<>(target, finder, source);
  }
}
