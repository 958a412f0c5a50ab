package unnamed;

import android.content.Context;

import com.mm.michat.utils.FileUtil;

import java.io.File;

/**
 * The IM SDK's login cache: the folder where the SDK keeps the tickets of the last login. init
 * creates it and marks the SDK initialized; clearing it makes the next login start afresh.
 */
public class LoginCacheHelper {
    public static final String CACHE_DIR = "imsdk";
    public static boolean initialized;

    public static File cacheDir(Context context) {
        return new File(context.getFilesDir(), CACHE_DIR);
    }

    public static void init(Context context) {
        FileUtil.createOrExistsDir(cacheDir(context));
        initialized = true;
    }

    public static boolean isImInitialized(Context context) {
        return initialized;
    }

    public static void clearLoginCache(Context context) {
        FileUtil.deleteAll(cacheDir(context));
    }

    public static void clearCache(Context context) {
        clearLoginCache(context);
    }
}
