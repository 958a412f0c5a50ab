/*
 * Wraps the Tencent SDK's share calls. The constructor creates a Tencent instance for the app id.
 * bundle() maps ShareParams onto the SDK's share keys, and share() sends them with a listener that
 * forwards completion, error and cancel to a ResultCallback6. The Activity is held weakly, and if
 * it has gone, or release() has run, share reports cancel at once without calling the SDK.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

/**
 * Shares a web page to a QQ chat through QQ Connect, and reports the outcome to the callback.
 */
public class QQShareHelper {
    /**
     * These are the bundle keys the SDK reads. QZoneShareHelper reuses them but puts a list under
     * KEY_IMAGE_URL.
     */
    public static final String KEY_TYPE = "req_type";
    public static final int TYPE_DEFAULT = 1;
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_TARGET_URL = "targetUrl";
    public static final String KEY_IMAGE_URL = "imageUrl";

    public WeakReference<Activity> activityRef;
    public Tencent tencent;

    public QQShareHelper(WeakReference<Activity> activityRef, String appId) {
        this.activityRef = activityRef;
        // The Activity is read once here, so the reference must still be live; a cleared reference
        // hands the SDK null.
        this.tencent = Tencent.createInstance(appId, activityRef.get());
    }

    public Bundle bundle(ShareParams params) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, TYPE_DEFAULT);
        bundle.putString(KEY_TITLE, params.title);
        // ShareParams.body is sent as the share summary.
        bundle.putString(KEY_SUMMARY, params.body);
        bundle.putString(KEY_TARGET_URL, params.url);
        bundle.putString(KEY_IMAGE_URL, params.imageUrl);
        return bundle;
    }

    /**
     * Static so the Qzone subclass builds the same adapter; warnings are dropped.
     */
    public static IUiListener listener(final ResultCallback6 callback) {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                callback.onComplete(response);
            }

            @Override
            public void onError(UiError error) {
                // The UiError becomes an Exception whose message is the error's string form.
                callback.onError(new Exception(String.valueOf(error)));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onWarning(int code) {
            }
        };
    }

    public void share(ShareParams params, ResultCallback6 callback) {
        Activity activity = activityRef == null ? null : activityRef.get();
        // tencent is null after release(), so a share after release reports cancel rather than
        // throwing.
        if (activity == null || tencent == null) {
            callback.onCancel();
            return;
        }
        tencent.shareToQQ(activity, bundle(params), listener(callback));
    }

    /**
     * Releasing cannot be undone; sharing again needs a new helper.
     */
    public void release() {
        tencent = null;
        activityRef = null;
    }
}
