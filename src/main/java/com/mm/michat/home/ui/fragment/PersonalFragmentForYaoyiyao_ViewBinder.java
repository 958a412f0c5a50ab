/*
 * ButterKnife entry point for PersonalFragmentForYaoyiyao: bind builds a
 * PersonalFragmentForYaoyiyaoBinding from the target, finder and source, and returns it as the
 * Unbinder that later releases those views.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragmentForYaoyiyaoBinding;

public final class PersonalFragmentForYaoyiyao_ViewBinder implements ViewBinder<PersonalFragmentForYaoyiyao> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentForYaoyiyao target, Object source) {
    return new PersonalFragmentForYaoyiyaoBinding<>(target, finder, source);
  }
}
