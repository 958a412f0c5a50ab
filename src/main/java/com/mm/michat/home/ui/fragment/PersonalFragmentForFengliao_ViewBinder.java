/*
 * ButterKnife view binder for PersonalFragmentForFengliao: bind passes the target, finder and
 * source to PersonalFragmentForFengliaoBinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragmentForFengliaoBinder;

public final class PersonalFragmentForFengliao_ViewBinder implements ViewBinder<PersonalFragmentForFengliao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForFengliao target, Object source) {
    return new PersonalFragmentForFengliaoBinder<>(target, finder, source);
  }
}
