/*
 * ButterKnife view binder for UserChatKeyBoard; its bind step builds a KeyBoardBinder from the
 * target, finder and source and returns it.
 */
package com.mm.michat.zego.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.KeyBoardBinder;

public final class UserChatKeyBoard_ViewBinder implements ViewBinder<UserChatKeyBoard> {
  @Override
  public Unbinder bind(Finder finder, UserChatKeyBoard target, Object source) {
    return new KeyBoardBinder<>(target, finder, source);
  }
}
