/*
 * ButterKnife binder for MyAccessActivity.AccessViewHolder; it returns a
 * MyAccessViewHolder_ViewBinding for the given target, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MyAccessViewHolder_ViewBinding;

public final class MyAccessActivity$AccessViewHolder_ViewBinder implements ViewBinder<MyAccessActivity.AccessViewHolder> {
  @Override public Unbinder bind(Finder finder, MyAccessActivity.AccessViewHolder target,
      Object source) {
    return new MyAccessViewHolder_ViewBinding<>(target, finder, source);
  }
}
