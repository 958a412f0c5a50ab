/*
 * Hands the dialog, finder and source to an OpenRedEnvelopesDialogBinding, which injects the
 * dialog's view fields and is returned as the Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OpenRedEnvelopesDialogBinding;

public final class OpenRedEnvelopesDialog_ViewBinder implements ViewBinder<OpenRedEnvelopesDialog> {
  @Override
  public Unbinder bind(Finder finder, OpenRedEnvelopesDialog target, Object source) {
    return new OpenRedEnvelopesDialogBinding<>(target, finder, source);
  }
}
