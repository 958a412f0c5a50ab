/*
 * Butter Knife ViewBinder for FollowDialog: bind returns a FollowDialogViewBinding, built from
 * target, finder and source, as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowDialogViewBinding;

public final class FollowDialog_ViewBinder implements ViewBinder<FollowDialog> {
  @Override
  public Unbinder bind(Finder finder, FollowDialog target, Object source) {
    return new FollowDialogViewBinding<>(target, finder, source);
  }
}
