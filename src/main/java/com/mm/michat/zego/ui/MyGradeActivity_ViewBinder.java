/*
 * Binds MyGradeActivity's views by returning a MyGradeActivity_ViewBinding built from the target,
 * finder and source.
 */
package com.mm.michat.zego.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyGradeActivity_ViewBinding;

public final class MyGradeActivity_ViewBinder implements ViewBinder<MyGradeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyGradeActivity target, Object source) {
    return new MyGradeActivity_ViewBinding<>(target, finder, source);
  }
}
