/*
 * Supplies Butter Knife with the binder for PlatformGiftFragment. bind returns a
 * PlatformGiftFragmentViewBinding built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlatformGiftFragmentViewBinding;

public final class PlatformGiftFragment_ViewBinder implements ViewBinder<PlatformGiftFragment> {
  @Override
  public Unbinder bind(Finder finder, PlatformGiftFragment target, Object source) {
    return new PlatformGiftFragmentViewBinding<>(target, finder, source);
  }
}
