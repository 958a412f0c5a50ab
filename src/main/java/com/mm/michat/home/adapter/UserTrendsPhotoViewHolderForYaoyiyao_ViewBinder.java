/*
 * Provides the view-binding entry point for the trend photo holder: bind does no lookups itself
 * and returns a TrendsPhotoUnbinder built from the holder, finder and source object, through which
 * the bindings are later released.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsPhotoUnbinder;

// Referenced classes of package com.mm.michat.home.adapter:
//            UserTrendsPhotoViewHolderForYaoyiyao

public final class UserTrendsPhotoViewHolderForYaoyiyao_ViewBinder
    implements ViewBinder<UserTrendsPhotoViewHolderForYaoyiyao>
{

    @Override
    public Unbinder bind(Finder finder, UserTrendsPhotoViewHolderForYaoyiyao usertrendsphotoviewholderforyaoyiyao, Object obj)
    {
        return new TrendsPhotoUnbinder<>(usertrendsphotoviewholderforyaoyiyao, finder, obj);
    }
}
