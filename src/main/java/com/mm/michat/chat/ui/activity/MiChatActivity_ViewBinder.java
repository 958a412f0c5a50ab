/*
 * Butter Knife binder for MiChatActivity: bind passes the target, finder and source to
 * MiChatActivityBinding and returns it as the Unbinder.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MiChatActivityBinding;

public final class MiChatActivity_ViewBinder implements ViewBinder<MiChatActivity> {
  @Override
  public Unbinder bind(Finder finder, MiChatActivity target, Object source) {
    return new MiChatActivityBinding<>(target, finder, source);
  }
}
