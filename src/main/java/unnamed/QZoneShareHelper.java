/*
 * Reuses the QQ share flow with two changes. bundle() replaces the single image URL with a
 * one-element list under the same key, and share() calls shareToQzone instead of shareToQQ. The
 * guard for a gone Activity or a released helper is the same as in QQShareHelper.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Shares a web page to QQ Zone through QQ Connect (see QQShareHelper).
 */
public class QZoneShareHelper extends QQShareHelper {

    public QZoneShareHelper(WeakReference<Activity> activityRef, String appId) {
        super(activityRef, appId);
    }

    @Override
    public Bundle bundle(ShareParams params) {
        Bundle bundle = super.bundle(params);
        ArrayList<String> images = new ArrayList<>();
        images.add(params.imageUrl);
        // A Bundle holds one value per key, so this list replaces the string that super.bundle put
        // under KEY_IMAGE_URL.
        bundle.putStringArrayList(KEY_IMAGE_URL, images);
        return bundle;
    }

    @Override
    public void share(ShareParams params, ResultCallback6 callback) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || tencent == null) {
            callback.onCancel();
            return;
        }
        tencent.shareToQzone(activity, bundle(params), listener(callback));
    }
}
