/*
 * Butter Knife view binder for GreetingManagerActivity.GreetManagerHolder: bind builds a
 * GreetManagerHolderBinding from the holder, finder and source and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GreetManagerHolderBinding;

public final class GreetingManagerActivity$GreetManagerHolder_ViewBinder implements ViewBinder<GreetingManagerActivity.GreetManagerHolder> {
  @Override
  public Unbinder bind(Finder finder, GreetingManagerActivity.GreetManagerHolder target, Object source) {
    return new GreetManagerHolderBinding(target, finder, source);
  }
}
