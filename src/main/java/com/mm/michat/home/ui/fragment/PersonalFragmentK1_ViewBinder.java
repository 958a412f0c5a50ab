/*
 * ButterKnife entry point for PersonalFragmentK1: bind builds a PersonalFragmentK1Binding from the
 * target, finder and source, and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragmentK1Binding;

public final class PersonalFragmentK1_ViewBinder implements ViewBinder<PersonalFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentK1 target, Object source) {
    return new PersonalFragmentK1Binding<>(target, finder, source);
  }
}
