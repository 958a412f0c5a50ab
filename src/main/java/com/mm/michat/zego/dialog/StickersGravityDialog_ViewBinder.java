/*
 * Creates the ButterKnife binding for StickersGravityDialog by handing the target, finder and
 * source to StickersGravityDialogUnbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.StickersGravityDialogUnbinder;

public final class StickersGravityDialog_ViewBinder implements ViewBinder<StickersGravityDialog> {
  @Override
  public Unbinder bind(Finder finder, StickersGravityDialog target, Object source) {
    return new StickersGravityDialogUnbinder<>(target, finder, source);
  }
}
