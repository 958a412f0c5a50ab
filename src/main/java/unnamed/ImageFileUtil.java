package unnamed;

import android.content.Context;

import com.mm.michat.utils.FileUtil;

import java.io.File;

/**
 * Files the camera writes its photos to, in the app's own "capture" folder.
 */
public class ImageFileUtil {

    public static File getCaptureDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null)
                : context.getFilesDir(), "capture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new, not yet written file named by the time and the kind of photo (e.g. 1 for an ID card).
     */
    public static File createCaptureFile(Context context, int type) {
        return new File(getCaptureDir(context), "capture_" + type + "_" + System.currentTimeMillis() + ".jpg");
    }

    public static void clearCache(Context context) {
        FileUtil.deleteDir(getCaptureDir(context).getPath());
    }
}
