/*
 * Lets ButterKnife bind a ShareHonorGet by returning a ShareHonorGetViewBinding built from the
 * given target, finder and source, which serves as the Unbinder.
 */
package com.mm.michat.personal.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ShareHonorGetViewBinding;

public final class ShareHonorGet_ViewBinder implements ViewBinder<ShareHonorGet> {
  @Override
  public Unbinder bind(Finder finder, ShareHonorGet target, Object source) {
    return new ShareHonorGetViewBinding<>(target, finder, source);
  }
}
