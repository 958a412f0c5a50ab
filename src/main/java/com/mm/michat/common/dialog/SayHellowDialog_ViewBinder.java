/*
 * Handles ButterKnife binding for SayHellowDialog by returning a DialogUnbinder built from the
 * target, the finder and the source.
 */
package com.mm.michat.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogUnbinder;

public final class SayHellowDialog_ViewBinder implements ViewBinder<SayHellowDialog> {
  @Override
  public Unbinder bind(Finder finder, SayHellowDialog target, Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }
}
