/*
 * Supplies ButterKnife's view binder for the price fragment: bind passes the fragment, finder and
 * source to SetUserPriceFragmentBinding and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserPriceFragmentBinding;

public final class SetUserPriceFragment_ViewBinder implements ViewBinder<SetUserPriceFragment> {
  @Override
  public Unbinder bind(Finder finder, SetUserPriceFragment target, Object source) {
    return new SetUserPriceFragmentBinding<>(target, finder, source);
  }
}
