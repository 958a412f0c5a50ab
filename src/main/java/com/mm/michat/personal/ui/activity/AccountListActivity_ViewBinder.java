/*
 * Connects ButterKnife to AccountListActivity: bind returns a new AccountListActivityBinding built
 * from the activity, finder and source.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AccountListActivityBinding;

public final class AccountListActivity_ViewBinder implements ViewBinder<AccountListActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountListActivity target, Object source) {
    return new AccountListActivityBinding<>(target, finder, source);
  }

}
