/*
 * Supplies Butter Knife with the binder for RandSendUserFragment. bind returns a
 * RandSendUserFragmentViewBinding built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RandSendUserFragmentViewBinding;

public final class RandSendUserFragment_ViewBinder implements ViewBinder<RandSendUserFragment> {
  @Override
  public Unbinder bind(Finder finder, RandSendUserFragment target, Object source) {
    return new RandSendUserFragmentViewBinding<>(target, finder, source);
  }
}
