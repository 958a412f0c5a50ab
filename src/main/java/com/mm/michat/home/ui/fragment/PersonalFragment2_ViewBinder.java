/*
 * Returns a PersonalFragment2Unbinder built from the target, finder and source, through which
 * ButterKnife binds PersonalFragment2's views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragment2Unbinder;

public final class PersonalFragment2_ViewBinder implements ViewBinder<PersonalFragment2> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment2 target, Object source) {
    return new PersonalFragment2Unbinder<>(target, finder, source);
  }
}
