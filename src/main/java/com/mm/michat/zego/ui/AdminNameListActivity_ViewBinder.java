/*
 * Binds an AdminNameListActivity by wrapping it, the finder and the source in an ActivityBinding,
 * which is returned as the Unbinder.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityBinding;

public final class AdminNameListActivity_ViewBinder implements ViewBinder<AdminNameListActivity> {
  @Override
  public Unbinder bind(Finder finder, AdminNameListActivity target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }
}
