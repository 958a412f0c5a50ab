/*
 * Hooks CommonHintDialog into ButterKnife by returning a new CommonHintDialogBinding built from
 * the target, finder and source on each bind call.
 */
package com.mm.michat.common.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.CommonHintDialogBinding;

public final class CommonHintDialog_ViewBinder implements ViewBinder<CommonHintDialog> {
  @Override public Unbinder bind(Finder finder, CommonHintDialog target, Object source) {
    return new CommonHintDialogBinding<>(target, finder, source);
  }
}
