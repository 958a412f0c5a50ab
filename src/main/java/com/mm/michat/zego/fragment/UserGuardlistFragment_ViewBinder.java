/*
 * Connects UserGuardlistFragment to ButterKnife's ViewBinder lookup: bind passes the target,
 * finder and source to UserGuardlistFragmentBinding and returns that object as the Unbinder.
 */
package com.mm.michat.zego.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserGuardlistFragmentBinding;

public final class UserGuardlistFragment_ViewBinder implements ViewBinder<UserGuardlistFragment> {
   @Override public Unbinder bind(Finder finder, UserGuardlistFragment target, Object source) {
      return new UserGuardlistFragmentBinding(target, finder, source);
   }
}
