/*
 * Wraps ContextCompat's permission check: checkPermission passes a caller's context through, while
 * each check* helper asks about one permission against the application instance and answers true
 * only for PERMISSION_GRANTED. checkFile is a plain file test.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.mm.michat.app.MiChatApplication;

import java.io.File;

/**
 * ContextCompat under the names the app calls it by (checkPermission for checkSelfPermission,
 * getColor), and the app's checks of its own device permissions.
 */
public class PermissionChecker extends ContextCompat {

    /**
     * Returns the raw PackageManager result code, not a boolean.
     */
    public static int checkPermission(android.content.Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static boolean checkCamera() {
        return granted(Manifest.permission.CAMERA);
    }

    public static boolean checkMicrophone() {
        return granted(Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkLocation() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean checkPhone() {
        return granted(Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkStorage() {
        return granted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * False for a missing or unreadable file; a null file throws NullPointerException.
     */
    public static boolean checkFile(File file) {
        return file.exists() && file.canRead();
    }

    /**
     * Uses MiChatApplication.getInstance(), so the application object must exist before any check*
     * call.
     */
    private static boolean granted(String permission) {
        return checkSelfPermission(MiChatApplication.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
