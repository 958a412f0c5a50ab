/*
 * Connects ButterKnife to AccountListActivity.AccountListViewHolder: bind passes the holder,
 * finder and source to a new AccountListViewHolderUnbinder and returns that as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.AccountListViewHolderUnbinder;

public final class AccountListActivity$AccountListViewHolder_ViewBinder implements ViewBinder<AccountListActivity.AccountListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AccountListActivity.AccountListViewHolder target,
      Object source) {
    return new AccountListViewHolderUnbinder<>(target, finder, source);
  }

}
