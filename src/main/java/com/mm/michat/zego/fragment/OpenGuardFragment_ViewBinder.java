/*
 * Butter Knife binder for OpenGuardFragment: bind passes target, finder and source to a
 * FragmentUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FragmentUnbinder;

public final class OpenGuardFragment_ViewBinder implements ViewBinder<OpenGuardFragment> {
  @Override
  public Unbinder bind(Finder finder, OpenGuardFragment target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }
}
