/*
 * Butter Knife hook: bind passes the fragment, finder and source to MountsFragmentBinding, which
 * becomes the returned Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MountsFragmentBinding;

public final class MountsFragment_ViewBinder implements ViewBinder<MountsFragment> {
  @Override
  public Unbinder bind(Finder finder, MountsFragment target, Object source) {
    return new MountsFragmentBinding<MountsFragment>(target, finder, source);
  }
}
