/*
 * Binds SeeLocationActivity by returning an ActivityUnbinder built from the target, the finder and
 * the source object.
 */
package com.mm.michat.chat.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ActivityUnbinder;

public final class SeeLocationActivity_ViewBinder implements ViewBinder<SeeLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, SeeLocationActivity target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}
