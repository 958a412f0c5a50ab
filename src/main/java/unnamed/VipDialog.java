/*
 * Shows one image as the dialog's whole content and reports a yes or no to the listener. A tap on
 * the image reports true; a cancel reports false unless the image was already tapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

/**
 * Offers the VIP page with a picture: a tap on the picture accepts, closing the dialog declines.
 */
public class VipDialog extends Dialog {

    public interface VipDialogListener {
        void onResult(Dialog dialog, boolean positive);
    }

    /**
     * Set by a tap and never reset, so once it is true a later cancel sends no second result. A
     * plain dismiss does not fire onCancel either.
     */
    private boolean answered;

    public VipDialog(Context context, int theme, int imageRes, final VipDialogListener listener) {
        super(context, theme);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the callback, so a cancel triggered inside onResult is already
                // suppressed. The tap leaves the dialog open; closing it is up to the listener.
                answered = true;
                listener.onResult(VipDialog.this, true);
            }
        });
        setContentView(image);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!answered) {
                    listener.onResult(VipDialog.this, false);
                }
            }
        });
    }
}
