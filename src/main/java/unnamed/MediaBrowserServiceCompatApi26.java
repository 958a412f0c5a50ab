/*
 * Bridges the API 26 MediaBrowserService to a callback interface that exchanges media items as
 * Parcels. The static initializer looks up the framework Result's private mFlags field by
 * reflection. ServiceImplApi26 forwards each onLoadChildren call to the ChildrenLoader with a
 * ResultWrapper. ResultWrapper.sendResult sets those flags, then converts the parcels back into
 * MediaItems and delivers them. The static helpers cast an opaque service object to
 * MediaBrowserService to notify changes or read root hints.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = 26)
public class MediaBrowserServiceCompatApi26 {
    public static final String TAG = "MBSCompatApi26";
    public static Field sResultFlags;

    static {
        try {
            sResultFlags = MediaBrowserService.Result.class.getDeclaredField("mFlags");
            sResultFlags.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.w(TAG, e);
        }
    }

    public static Object createImpl(Context context, ChildrenLoader callbacks) {
        return new ServiceImplApi26(context, callbacks);
    }

    public static void notifyChildrenChanged2(Object serviceObj, String parentId, Bundle options) {
        ((MediaBrowserService) serviceObj).notifyChildrenChanged(parentId, options);
    }

    public static Bundle getBrowserRootHints(Object serviceObj) {
        return ((MediaBrowserService) serviceObj).getBrowserRootHints();
    }

    public interface ChildrenLoader extends MediaBrowserServiceBridge.ServiceProxy {
        void loadChildren(String parentId, ResultWrapper result,
                Bundle options);
    }

    public static class ServiceImplApi26 extends MediaBrowserServiceBridge.ServiceAdaptor {
        public ServiceImplApi26(Context context, ChildrenLoader callbacks) {
            super(context, callbacks);
        }

        @Override
        public void onLoadChildren(String parentId, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result,
                Bundle options) {
            ((ChildrenLoader) serviceProxy).loadChildren(parentId,
                    new ResultWrapper(result), options);
        }
    }

    public static class ResultWrapper {
        public MediaBrowserService.Result mResultObj;

        public ResultWrapper(MediaBrowserService.Result resultObj) {
            mResultObj = resultObj;
        }

        public void sendResult(List<Parcel> results, int flags) {
            try {
                // The flags are written into the Result before sendResult so they go with the
                // delivered list; an access failure is only logged and the items are still sent.
                getFlagsField().setInt(mResultObj, flags);
            } catch (IllegalAccessException e) {
                Log.w(TAG, e);
            }
            mResultObj.sendResult(toMediaItems(results));
        }

        public void detach() {
            mResultObj.detach();
        }

        public List<MediaBrowser.MediaItem> toMediaItems(List<Parcel> parcelList) {
            if (parcelList == null) {
                // A null list is passed through as null, not turned into an empty list.
                return null;
            }

            List<MediaBrowser.MediaItem> items = new ArrayList<>();
            for (Parcel parcel : parcelList) {
                // Each parcel is rewound before reading and recycled afterwards, so the caller's
                // parcels are consumed and must not be reused.
                parcel.setDataPosition(0);
                items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            return items;
        }
    }

    public static Field getFlagsField() {
        return sResultFlags;
    }
}
