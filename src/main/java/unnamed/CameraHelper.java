package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.mm.michat.utils.FileUtil;

import java.io.File;

/**
 * Takes an ID card photo with the camera app into a file of its own. The result comes back to the
 * activity under the request code given as the type; getResultPath tells where the photo is.
 */
public class CameraHelper {

    public static final String EXTRA_PATH = "path";
    public static String lastPath = "";

    public final Activity activity;

    public CameraHelper(Activity activity) {
        this.activity = activity;
    }

    public static CameraHelper with(Activity activity) {
        return new CameraHelper(activity);
    }

    public void open(int type) {
        openWithOptions(type, "0", "", "", "", "", "", "");
    }

    /**
     * The texts and pictures the server gives for a guided camera (title, hint, mask, frame, tips,
     * extra) go along as extras; the camera app shows its own screen.
     */
    public void openWithOptions(int type, String mode, String title, String hint, String mask, String frame,
                                String tips, String extra) {
        File file = ImageFileUtil.createCaptureFile(activity, type);
        lastPath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getFileUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("mode", mode);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("mask", mask);
        intent.putExtra("frame", frame);
        intent.putExtra("tips", tips);
        intent.putExtra("extra", extra);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, type);
        } else {
            ToastUtils2.sendPlainMessage("没有可用的相机");
        }
    }

    /**
     * The path the result names, or else the file the last photo was written to; "" when no photo
     * was written.
     */
    public static String getResultPath(Intent data) {
        if (data != null && data.getStringExtra(EXTRA_PATH) != null) {
            return data.getStringExtra(EXTRA_PATH);
        }
        File file = new File(lastPath);
        return file.isFile() && file.length() > 0 ? lastPath : "";
    }
}
