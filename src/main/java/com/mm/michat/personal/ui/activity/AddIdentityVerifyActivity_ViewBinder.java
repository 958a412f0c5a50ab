/*
 * Lets ButterKnife bind AddIdentityVerifyActivity: bind builds an AddIdentityVerifyActivityBinding
 * from the target, finder and source, and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AddIdentityVerifyActivityBinding;

public final class AddIdentityVerifyActivity_ViewBinder implements ViewBinder<AddIdentityVerifyActivity> {
  @Override
  public Unbinder bind(Finder finder, AddIdentityVerifyActivity target, Object source) {
    return new AddIdentityVerifyActivityBinding<>(target, finder, source);
  }
}
