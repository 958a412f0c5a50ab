/*
 * Butter Knife view binder for the profile fragment: bind passes it, with finder and source, to
 * OtherUserInfoFormiliaoBinding, whose Unbinder releases the bound views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserInfoFormiliaoBinding;

public final class OtherUserInfoFormiliao_ViewBinder implements ViewBinder<OtherUserInfoFormiliao> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoFormiliao target, Object source) {
    return new OtherUserInfoFormiliaoBinding<>(target, finder, source);
  }
}
