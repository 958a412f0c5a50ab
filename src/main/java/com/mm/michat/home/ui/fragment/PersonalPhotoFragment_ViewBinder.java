/*
 * Binds the photo fragment's views by building PersonalPhotoFragmentBinding from the fragment, the
 * Finder and the source object, and returns it as the Unbinder that later releases them.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalPhotoFragmentBinding;

public final class PersonalPhotoFragment_ViewBinder
  implements ViewBinder<PersonalPhotoFragment>
{
  @Override
  public Unbinder bind(Finder paramFinder, PersonalPhotoFragment paramPersonalPhotoFragment, Object paramObject)
  {
    return new PersonalPhotoFragmentBinding<>(paramPersonalPhotoFragment, paramFinder, paramObject);
  }
}
