/*
 * Binds the trends fragment's views by building PersonalTrendsFragmentBinding from the fragment,
 * the Finder and the source object, and returns it as the Unbinder that later releases them.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalTrendsFragmentBinding;

public final class PersonalTrendsFragment_ViewBinder
  implements ViewBinder<PersonalTrendsFragment>
{
  @Override
  public Unbinder bind(Finder paramFinder, PersonalTrendsFragment paramPersonalTrendsFragment, Object paramObject)
  {
    return new PersonalTrendsFragmentBinding<>(paramPersonalTrendsFragment, paramFinder, paramObject);
  }
}
