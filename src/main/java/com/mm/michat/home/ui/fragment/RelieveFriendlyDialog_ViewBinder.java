/*
 * Butter Knife view binder for RelieveFriendlyDialog: bind passes the finder, target and source to
 * RelieveFriendlyDialogBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RelieveFriendlyDialogBinding;

public final class RelieveFriendlyDialog_ViewBinder implements ViewBinder<RelieveFriendlyDialog> {
  @Override
  public Unbinder bind(Finder finder, RelieveFriendlyDialog target, Object source) {
    return new RelieveFriendlyDialogBinding<>(target, finder, source);
  }
}
