/*
 * Gives ButterKnife a DialogUnbinder built from the dialog, finder and source, to use as this
 * dialog's Unbinder.
 */
package com.mm.michat.common.share;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogUnbinder;

public final class TrendShareNewBottomDialog_ViewBinder implements ViewBinder<TrendShareNewBottomDialog> {
  @Override
  public Unbinder bind(Finder finder, TrendShareNewBottomDialog target, Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }
}
