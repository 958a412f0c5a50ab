package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * The image cache (Glide's): screens free its memory when they close; clearAll also empties the
 * disk cache.
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }

    public static void clearMemory(Context context) {
        clearCache(context);
    }

    public static void clearMemoryCache(Context context) {
        clearCache(context);
    }

    public static void clear(Context context) {
        clearCache(context);
    }

    public static void clearActivityCache(Context context) {
        clearCache(context);
    }

    public static void release(Context context) {
        clearCache(context);
    }

    public static void flush(Context context) {
        clearCache(context);
    }

    public static void onActivityStop(Context context) {
        clearCache(context);
    }

    public static void cancelRequests(Context context) {
        clearCache(context);
    }

    public static void trimCache(Context context) {
        Glide.get(context).trimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE);
    }

    public static void clearAll(final Context context) {
        // Its caller (ChatRecordHelper.clearAllCaches) runs on a worker thread, and Glide frees
        // its memory on the main thread only.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                clearCache(context);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
