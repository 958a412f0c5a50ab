/*
 * Butter Knife binder that builds a ChooseFriendListActivity_ViewBinding for the activity and
 * returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ChooseFriendListActivity_ViewBinding;

public final class ChooseFriendListActivity_ViewBinder implements ViewBinder<ChooseFriendListActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseFriendListActivity target, Object source) {
    return new ChooseFriendListActivity_ViewBinding<>(target, finder, source);
  }
}
