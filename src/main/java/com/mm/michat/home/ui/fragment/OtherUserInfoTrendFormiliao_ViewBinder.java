/*
 * Connects ButterKnife to the trends fragment: bind builds an OtherUserInfoTrendFormiliaoBinding
 * from the fragment, finder and source and hands it back as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserInfoTrendFormiliaoBinding;

public final class OtherUserInfoTrendFormiliao_ViewBinder implements ViewBinder<OtherUserInfoTrendFormiliao> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoTrendFormiliao target, Object source) {
    return new OtherUserInfoTrendFormiliaoBinding<>(target, finder, source);
  }
}
