/*
 * Binds QuickReplyDialog by returning a DialogUnbinder built from the target, the finder and the
 * source object.
 */
package com.mm.michat.chat.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogUnbinder;

public final class QuickReplyDialog_ViewBinder implements ViewBinder<QuickReplyDialog> {
  @Override
  public Unbinder bind(Finder finder, QuickReplyDialog target, Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }
}
