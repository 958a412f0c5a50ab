/*
 * ButterKnife view binder for PropBagDialog: bind passes target, finder and source to
 * PropBagDialogBinding and returns it as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PropBagDialogBinding;

public final class PropBagDialog_ViewBinder implements ViewBinder<PropBagDialog> {
  @Override
  public Unbinder bind(Finder finder, PropBagDialog target, Object source) {
    return new PropBagDialogBinding<>(target, finder, source);
  }
}
