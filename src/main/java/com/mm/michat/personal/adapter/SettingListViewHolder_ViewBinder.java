/*
 * Butter Knife binder for SettingListViewHolder: bind hands the target, finder and source to a new
 * SettingListViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.personal.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingListViewHolder_ViewBinding;

public final class SettingListViewHolder_ViewBinder
    implements ViewBinder<SettingListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SettingListViewHolder target, Object source) {
    return new SettingListViewHolder_ViewBinding<>(target, finder, source);
  }
}
