/*
 * Connects ButterKnife to AddGreetingActivity: bind returns a new AddGreetingActivityBinding built
 * from the activity, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddGreetingActivityBinding;

public final class AddGreetingActivity_ViewBinder implements ViewBinder<AddGreetingActivity> {
  @Override
  public Unbinder bind(Finder finder, AddGreetingActivity target, Object source) {
    return new AddGreetingActivityBinding<>(target, finder, source);
  }

}
