/*
 * Binds the photo grid's item view holder by passing the holder, the Finder and the source object
 * to OtherPhotoViewHolderBinding, and returns that binding as the Unbinder that releases them.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherPhotoViewHolderBinding;

public final class PersonalPhotoFragment$OtherPhotoViewHolder_ViewBinder
  implements ViewBinder<PersonalPhotoFragment.OtherPhotoViewHolder>
{
  @Override
  public Unbinder bind(Finder paramFinder, PersonalPhotoFragment.OtherPhotoViewHolder paramOtherPhotoViewHolder, Object paramObject)
  {
    return new OtherPhotoViewHolderBinding<>(paramOtherPhotoViewHolder, paramFinder, paramObject);
  }
}
