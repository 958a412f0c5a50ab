/*
 * Supplies view binding for CommonBottomGiftDialog: each bind call returns a new
 * CommonBottomGiftDialogUnbinder built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CommonBottomGiftDialogUnbinder;

public final class CommonBottomGiftDialog_ViewBinder implements ViewBinder<CommonBottomGiftDialog> {
  @Override
  public Unbinder bind(Finder finder, CommonBottomGiftDialog target, Object source) {
    return new CommonBottomGiftDialogUnbinder<>(target, finder, source);
  }
}
