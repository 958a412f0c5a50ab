/*
 * Lets ButterKnife bind a ShowHonorLightedDialog by returning a ShowHonorLightedDialogViewBinding
 * built from the given target, finder and source, which serves as the Unbinder.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ShowHonorLightedDialogViewBinding;

public final class ShowHonorLightedDialog_ViewBinder implements ViewBinder<ShowHonorLightedDialog> {
  @Override
  public Unbinder bind(Finder finder, ShowHonorLightedDialog target, Object source) {
    return new ShowHonorLightedDialogViewBinding<>(target, finder, source);
  }
}
