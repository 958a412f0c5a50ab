/*
 * Lets ButterKnife bind LabelEmoticonsKeyBoard: bind passes the target, finder and source to
 * LabelEmoticonsKeyBoard_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.zego.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LabelEmoticonsKeyBoard_ViewBinding;

public final class LabelEmoticonsKeyBoard_ViewBinder implements ViewBinder<LabelEmoticonsKeyBoard> {
  @Override
  public Unbinder bind(Finder finder, LabelEmoticonsKeyBoard target, Object source) {
    return new LabelEmoticonsKeyBoard_ViewBinding<>(target, finder, source);
  }
}
