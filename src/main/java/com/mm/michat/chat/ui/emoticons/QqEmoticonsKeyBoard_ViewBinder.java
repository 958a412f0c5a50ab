/*
 * Butter Knife binder for QqEmoticonsKeyBoard: bind hands the target, finder and source to
 * QqEmoticonsKeyBoardLive_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.chat.ui.emoticons;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.QqEmoticonsKeyBoardLive_ViewBinding;

public final class QqEmoticonsKeyBoard_ViewBinder implements ViewBinder<QqEmoticonsKeyBoard> {
  @Override
  public Unbinder bind(Finder finder, QqEmoticonsKeyBoard target, Object source) {
    return new QqEmoticonsKeyBoardLive_ViewBinding<>(target, finder, source);
  }
}
