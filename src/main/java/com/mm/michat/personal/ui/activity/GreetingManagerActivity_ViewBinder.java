/*
 * Butter Knife view binder for GreetingManagerActivity: bind wraps the activity, finder and source
 * in a GreetingManagerActivityBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetingManagerActivityBinding;

public final class GreetingManagerActivity_ViewBinder implements ViewBinder<GreetingManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, GreetingManagerActivity target, Object source) {
    return new GreetingManagerActivityBinding(target, finder, source);
  }
}
