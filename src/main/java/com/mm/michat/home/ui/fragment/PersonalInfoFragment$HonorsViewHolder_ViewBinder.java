/*
 * Supplies the Butter Knife view binder for the fragment's honor row holder by handing the target,
 * finder and source to HonorsViewHolderBinding, which is returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderBinding;

public final class PersonalInfoFragment$HonorsViewHolder_ViewBinder implements ViewBinder<PersonalInfoFragment.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PersonalInfoFragment.HonorsViewHolder target, Object source) {
    return new HonorsViewHolderBinding<>(target, finder, source);
  }
}
