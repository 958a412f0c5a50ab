/*
 * Supplies view binding for ChooseGiftCountDialog: each bind call returns a new
 * ChooseGiftCountDialogUnbinder built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseGiftCountDialogUnbinder;

public final class ChooseGiftCountDialog_ViewBinder implements ViewBinder<ChooseGiftCountDialog> {
  @Override
  public Unbinder bind(Finder finder, ChooseGiftCountDialog target, Object source) {
    return new ChooseGiftCountDialogUnbinder<>(target, finder, source);
  }
}
