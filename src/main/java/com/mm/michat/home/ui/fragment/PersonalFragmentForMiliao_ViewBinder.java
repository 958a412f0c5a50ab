/*
 * ButterKnife view binder for PersonalFragmentForMiliao: bind passes the target, finder and source
 * to PersonalFragmentForMiliaoBinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragmentForMiliaoBinder;

public final class PersonalFragmentForMiliao_ViewBinder implements ViewBinder<PersonalFragmentForMiliao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForMiliao target, Object source) {
    return new PersonalFragmentForMiliaoBinder<>(target, finder, source);
  }
}
