/*
 * Returns a PersonalFragment3Unbinder built from the target, finder and source, through which
 * ButterKnife binds PersonalFragment3's views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragment3Unbinder;

public final class PersonalFragment3_ViewBinder implements ViewBinder<PersonalFragment3> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment3 target, Object source) {
    return new PersonalFragment3Unbinder<>(target, finder, source);
  }
}
