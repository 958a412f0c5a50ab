/*
 * Creates the ButterKnife binding for SendRedEnvelopesDialog by handing the target, finder and
 * source to SendRedEnvelopesDialogUnbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SendRedEnvelopesDialogUnbinder;

public final class SendRedEnvelopesDialog_ViewBinder implements ViewBinder<SendRedEnvelopesDialog> {
  @Override
  public Unbinder bind(Finder finder, SendRedEnvelopesDialog target, Object source) {
    return new SendRedEnvelopesDialogUnbinder<>(target, finder, source);
  }
}
