/*
 * The code shows a dialog whose positive button opens the system's details page for this app,
 * started for a result. The activity therefore gets onActivityResult with REQUEST_CODE when the
 * user comes back, and it must check the permission again itself. Instances come only from
 * Builder, because the constructor is private.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks the user to grant a permanently denied permission in the app's settings; coming back is
 * reported to the activity as request REQUEST_CODE.
 */
public class SettingsDialog {
    /**
     * The request code the host activity compares against in onActivityResult to recognise a
     * return from the settings page.
     */
    public static final int REQUEST_CODE = 16061;

    private final Activity host;
    private final String rationale;

    /**
     * Private, so the Builder is the only way to create an instance.
     */
    private SettingsDialog(Activity host, String rationale) {
        this.host = host;
        this.rationale = rationale;
    }

    public void show() {
        new AlertDialog.Builder(host)
                .setTitle("权限申请")
                .setMessage(rationale)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A "package:" URI built from the host's own package name makes the
                        // settings page open on this app rather than on a list of apps.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getPackageName(), null));
                        // Started for a result so that the return reaches the host's
                        // onActivityResult; the grant itself is not reported, only the return.
                        host.startActivityForResult(intent, REQUEST_CODE);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Activity host;
        private final String rationale;

        public Builder(Activity host, String rationale) {
            this.host = host;
            this.rationale = rationale;
        }

        /**
         * Passes the host and rationale through unchanged; build() can be called many times and
         * returns a new dialog each time.
         */
        public SettingsDialog build() {
            return new SettingsDialog(host, rationale);
        }
    }
}
