/*
 * A dialog button handler that records through DialogPrefs that the dialog was shown, tells the
 * host's SSL handler to proceed, and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogProceedListener implements DialogInterface.OnClickListener {
    /**
     * The host of the dialog
     */
    public final SslErrorHolder dialogHost;

    public DialogProceedListener(SslErrorHolder host) {
        dialogHost = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogPrefs.setShown(dialogHost.context, true);
        dialogHost.sslHandler.proceed();
        dialog.dismiss();
    }
}
