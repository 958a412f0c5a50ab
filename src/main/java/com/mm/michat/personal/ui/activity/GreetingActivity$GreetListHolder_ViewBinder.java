/*
 * Butter Knife view binder for GreetingActivity.GreetListHolder: bind hands the holder, finder and
 * source to GreetListHolderBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetListHolderBinding;

public final class GreetingActivity$GreetListHolder_ViewBinder implements ViewBinder<GreetingActivity.GreetListHolder> {
  @Override
  public Unbinder bind(Finder finder, GreetingActivity.GreetListHolder target, Object source) {
    return new GreetListHolderBinding(target, finder, source);
  }
}
