/*
 * Supplies the ViewBinder for the ranking row holder: bind hands the holder, finder and source
 * object to a new DevoteInfoViewBinding and returns it as the Unbinder.
 */
package com.mm.michat.liveroom.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DevoteInfoViewBinding;

public final class DevoteTopDialog$LiveDevpteInfoViewHolder_ViewBinder
  implements ViewBinder<DevoteTopDialog.LiveDevpteInfoViewHolder>
{
  @Override
  public Unbinder bind(Finder paramFinder, DevoteTopDialog.LiveDevpteInfoViewHolder paramLiveDevpteInfoViewHolder, Object paramObject)
  {
    return new DevoteInfoViewBinding(paramLiveDevpteInfoViewHolder, paramFinder, paramObject);
  }
}
