/*
 * Connects TalkFriendActivity to ButterKnife. bind returns a TalkFriendActivityBinder built from
 * the activity, the finder and the source, and that binder serves as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TalkFriendActivityBinder;

public final class TalkFriendActivity_ViewBinder implements ViewBinder<TalkFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, TalkFriendActivity target, Object source) {
    return new TalkFriendActivityBinder<>(target, finder, source);
  }
}
