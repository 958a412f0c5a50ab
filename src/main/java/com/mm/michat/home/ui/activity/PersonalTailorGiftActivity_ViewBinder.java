/*
 * Butter Knife binder for the activity: bind hands the target, finder and source to a
 * PersonalTailorGiftActivityBinding and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalTailorGiftActivityBinding;

public final class PersonalTailorGiftActivity_ViewBinder implements ViewBinder<PersonalTailorGiftActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalTailorGiftActivity target, Object source) {
    return new PersonalTailorGiftActivityBinding<>(target, finder, source);
  }
}
