/*
 * Builds an ACTION_GET_CONTENT intent for openable images or videos and starts it from an activity
 * or support fragment with the caller's request code. Every public entry point ends in start().
 * All the single-image names give a one-item picker, pickImages and pickMedia turn on multi-select
 * only when maxCount exceeds one, and the video methods use the video type. Extra parameters such
 * as withCamera, maxSize, maxSeconds and compressLevel are accepted but not read.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the system's picker for photos or videos; the pick comes back to the host's
 * onActivityResult with the request code, and PictureResultParser reads it. The counts, sizes and
 * flags that screens pass for the picker library the app once carried are kept for its choices:
 * a count above one allows several items.
 */
public class ActivityPicker {
    public static final String TYPE_IMAGE = "image/*";
    public static final String TYPE_VIDEO = "video/*";

    /**
     * The MIME pattern goes to setType. CATEGORY_OPENABLE limits results to items that a stream
     * can be opened on. EXTRA_ALLOW_MULTIPLE lets the picker return several items, which then
     * arrive as ClipData rather than as a single data Uri.
     */
    public static Intent pickIntent(String type, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return intent;
    }

    /**
     * The host is an activity or a support fragment.
     */
    public static void start(Object host, Intent intent, int requestCode) {
        // Fragment is tested first so that the result returns to the fragment's own
        // onActivityResult with this request code. A host that is neither type starts nothing and
        // raises no error.
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        }
    }

    public static void openPicker(Object host, int requestCode) {
        start(host, pickIntent(TYPE_IMAGE, false), requestCode);
    }

    public static void openPicker(Object host, int requestCode, boolean withCamera) {
        openPicker(host, requestCode);
    }

    public static void pickImage(Object host, int requestCode) {
        openPicker(host, requestCode);
    }

    public static void pickPicture(Object host, int requestCode) {
        openPicker(host, requestCode);
    }

    public static void pickPhoto(Object host, int requestCode) {
        openPicker(host, requestCode);
    }

    public static void pickHeadImage(Object host, int requestCode) {
        openPicker(host, requestCode);
    }

    public static void pickCheckHeadpho(Object host, int requestCode) {
        openPicker(host, requestCode);
    }

    public static void pickImageForResult(Object host, int requestCode) {
        openPicker(host, requestCode);
    }

    public static void openPhotoPicker(Object host, int requestCode) {
        openPicker(host, requestCode);
    }

    public static void openPictureSelector(Object host, int requestCode) {
        openPicker(host, requestCode);
    }

    public static void choosePhoto(Object host, int requestCode) {
        openPicker(host, requestCode);
    }

    public static void pickImages(Object host, int maxCount, int requestCode, boolean withCamera) {
        // A maxCount of 0 or 1 gives single selection and 9 gives multi-select. The count itself
        // is not passed to the picker.
        start(host, pickIntent(TYPE_IMAGE, maxCount > 1), requestCode);
    }

    public static void pickMedia(Object host, int maxCount, int requestCode, boolean withCamera) {
        pickImages(host, maxCount, requestCode, withCamera);
    }

    public static void pickVideo(Object host, int requestCode) {
        start(host, pickIntent(TYPE_VIDEO, false), requestCode);
    }

    public static void pickVideo(Object host, int requestCode, long maxSize, int maxSeconds, int compressLevel) {
        pickVideo(host, requestCode);
    }

    public static void selectVideo(Object host, int requestCode, long maxSize, int maxSeconds, int compressLevel) {
        pickVideo(host, requestCode);
    }
}
