package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The photo taken with the camera for the open chat: where the camera writes it, and its sending
 * once the camera returns.
 */
public class CameraResultHandler {
    public static final String AUTHORITY = "com.mm.zhiya.provider";
    public static CameraResultHandler instance;
    public File photoFile;

    public static synchronized CameraResultHandler getInstance() {
        if (instance == null) {
            instance = new CameraResultHandler();
        }
        return instance;
    }

    public Uri createPhotoUri(Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "camera");
        dir.mkdirs();
        photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, AUTHORITY, photoFile);
    }

    /**
     * Sends the photo the camera wrote; nothing is sent when the camera left no file.
     */
    public void onPhotoTaken(Activity activity, Uri uri) {
        if (photoFile != null && photoFile.length() > 0) {
            ChatManager.getInstance().sendFlaggedMessage(photoFile.getPath(), true);
        } else {
            ToastUtils2.sendPlainMessage("拍照失败，请重试");
        }
    }
}
