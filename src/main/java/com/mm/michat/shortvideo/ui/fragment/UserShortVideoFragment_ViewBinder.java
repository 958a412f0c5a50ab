/*
 * Butter Knife view binder for UserShortVideoFragment. bind returns a
 * UserShortVideoFragmentBinding built from the finder, the fragment and the source, which serves
 * as the Unbinder.
 */
package com.mm.michat.shortvideo.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserShortVideoFragmentBinding;

public final class UserShortVideoFragment_ViewBinder implements ViewBinder<UserShortVideoFragment> {
  @Override public Unbinder bind(Finder finder, UserShortVideoFragment target, Object source) {
    return new UserShortVideoFragmentBinding<>(target, finder, source);
  }
}
