/*
 * ButterKnife's binder for OtherUserInfoActivity: each bind call builds a new binding from the
 * target, the finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserInfoActivity_ViewBinding;

public final class OtherUserInfoActivity_ViewBinder implements ViewBinder<OtherUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity target, Object source) {
    // The caller keeps this Unbinder to release the bound views later.
    return new OtherUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
