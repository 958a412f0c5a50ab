package com.mm.michat.zego.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.QqEmoticonsKeyBoardLive_ViewBinding;

public final class QqEmoticonsKeyBoardLive_ViewBinder implements ViewBinder<QqEmoticonsKeyBoardLive> {
  @Override
  public Unbinder bind(Finder finder, QqEmoticonsKeyBoardLive target, Object source) {
    return new QqEmoticonsKeyBoardLive_ViewBinding<>(target, finder, source);
  }
}
