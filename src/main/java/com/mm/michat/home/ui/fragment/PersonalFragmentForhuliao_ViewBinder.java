/*
 * ButterKnife entry point for PersonalFragmentForhuliao: bind builds a
 * PersonalFragmentForhuliaoBinding from the target, finder and source, and returns it as the
 * Unbinder that onDestroyView later calls.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragmentForhuliaoBinding;

public final class PersonalFragmentForhuliao_ViewBinder implements ViewBinder<PersonalFragmentForhuliao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForhuliao target, Object source) {
    return new PersonalFragmentForhuliaoBinding<>(target, finder, source);
  }
}
