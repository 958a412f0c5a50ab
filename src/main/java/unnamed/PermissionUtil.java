/*
 * Hosts are typed Object and sorted at each call by instanceof: support Fragment first, platform
 * Fragment next, then Activity. Every rationale variant funnels into the four-argument
 * requestPermissions, and the system's answer comes back through handlePermissionsResult. No state
 * is kept between a request and its result; the request code is the only link.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions. A host (an activity, a support or platform fragment) asks through
 * requestPermissions; when the system wants a rationale first, the given text is shown and the
 * request follows its confirmation. The host hands its onRequestPermissionsResult to
 * handlePermissionsResult, which reports the granted and the denied permissions to every
 * PermissionCallbacks among the receivers.
 */
public class PermissionUtil {

    /**
     * Extends the platform result callback, so an implementing host also has
     * onRequestPermissionsResult, which it can pass on to handlePermissionsResult.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Stops at the first permission not granted; with no permissions at all the loop is skipped
     * and the result is true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(Context context, String... perms) {
        return hasPermissions(context, perms);
    }

    public static Activity getActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        return null;
    }

    public static boolean shouldShowRationale(Object host, String perm) {
        // A support Fragment answers from its own state; a platform Fragment falls through to its
        // activity, and a host without an activity gives false.
        if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        Activity activity = getActivity(host);
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }

    /**
     * Asks the system for the permissions, without a rationale.
     */
    public static void requestPermissions(Object host, String[] perms, int requestCode) {
        // Any other host, or null, requests nothing and triggers no callback at all.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).requestPermissions(perms, requestCode);
        } else if (getActivity(host) != null) {
            ActivityCompat.requestPermissions(getActivity(host), perms, requestCode);
        }
    }

    public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
        // A rationale is wanted if at least one permission needs it: with CAMERA false and
        // RECORD_AUDIO true, the |= leaves showRationale true.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= shouldShowRationale(host, perm);
        }
        Activity activity = getActivity(host);
        // With no activity to host the dialog, or no rationale text, the request goes straight to
        // the system even when a rationale was wanted.
        if (!showRationale || activity == null || rationale == null || rationale.length() == 0) {
            requestPermissions(host, perms, requestCode);
            return;
        }
        // The dialog cannot be dismissed by back or an outside touch, so one of its two buttons
        // decides; the positive one starts the real request.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(host, perms, requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling reports every requested permission as denied, without asking
                        // the system, and only to the host itself.
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    public static void requestPermission(Object host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    public static void requestPermissionsWithRationale(Object host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    public static void requestPermissionWithRationale(Object host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    public static void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions, index for index; an empty result,
        // as after an interrupted request, produces no callback.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Example: CAMERA granted and RECORD_AUDIO denied gives each PermissionCallbacks receiver
        // onPermissionsGranted with [CAMERA], then onPermissionsDenied with [RECORD_AUDIO]; null
        // and other receivers are skipped, and all receivers share the same two lists.
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        handlePermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    /**
     * A denied permission the system no longer asks for ("don't ask again").
     */
    public static boolean somePermissionPermanentlyDenied(Object host, List<String> perms) {
        // shouldShowRationale is false both after don't ask again and for a permission never
        // requested or already granted, so pass only permissions just denied; an empty list gives
        // false.
        for (String perm : perms) {
            if (!shouldShowRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }
}
