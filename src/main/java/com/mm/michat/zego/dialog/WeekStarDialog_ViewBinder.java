/*
 * Butter Knife entry point for WeekStarDialog: returns a WeekStarDialogBinder built from the
 * target, finder and source as its Unbinder.
 */
package com.mm.michat.zego.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.WeekStarDialogBinder;

public final class WeekStarDialog_ViewBinder implements ViewBinder<WeekStarDialog> {
  @Override
  public Unbinder bind(Finder finder, WeekStarDialog target, Object source) {
    return new WeekStarDialogBinder<>(target, finder, source);
  }
}
