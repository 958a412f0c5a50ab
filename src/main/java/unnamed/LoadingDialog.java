/*
 * Builds and tracks one modal spinner dialog in the static current field. The constructor closes
 * whatever current holds and takes its place. The static show(...) forms build a new dialog with a
 * message, and dismiss() closes current and clears it. The alias methods near the end forward to
 * show or dismiss unchanged.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal "working" dialog with a spinner and a message. One is shown at a time: show(...) closes
 * the one before, and the static dismiss() closes the one showing. show() and dismiss() are
 * static, so they also serve the screens that call them on their own instance.
 */
public class LoadingDialog {

    /**
     * Holds the latest dialog made; it is null after dismiss() or when show(...) returns early for
     * a finishing activity. A dialog the user cancels stays here, because nothing clears it on
     * cancel, so show() can bring it back.
     */
    public static LoadingDialog current;

    public Dialog dialog;
    public TextView messageView;

    public LoadingDialog(Context context) {
        this(context, true);
    }

    public LoadingDialog(Context context, boolean cancelable) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        box.addView(messageView);
        dialog.setContentView(box);
        dialog.setCancelable(cancelable);
        // Taps outside never close the dialog by default; show(context, message, cancelable, true)
        // overrides this.
        dialog.setCanceledOnTouchOutside(false);
        // Closes and forgets the earlier dialog before this one becomes current, so at most one
        // dialog is tracked at a time.
        dismiss();
        current = this;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static LoadingDialog show(Context context, String message) {
        return show(context, message, true, false);
    }

    public static LoadingDialog show(Context context, String message, boolean cancelable) {
        return show(context, message, cancelable, false);
    }

    public static LoadingDialog show(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside) {
        // Runs before the finishing check, so the old dialog closes even when no new one is made.
        dismiss();
        // A dialog cannot be shown on a finishing activity; a Context that is not an Activity is
        // not tested and goes on.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        LoadingDialog loading = new LoadingDialog(context, cancelable);
        loading.setMessage(message);
        loading.dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        loading.dialog.show();
        return loading;
    }

    /**
     * Shows the dialog made last.
     */
    public static void show() {
        if (current != null && !current.dialog.isShowing()) {
            current.dialog.show();
        }
    }

    public static void dismiss() {
        if (current != null) {
            try {
                if (current.dialog.isShowing()) {
                    current.dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            current = null;
        }
    }

    public static LoadingDialog showLoading(Context context, String message) {
        return show(context, message);
    }

    public static LoadingDialog showLoading(Context context, String message, boolean cancelable) {
        return show(context, message, cancelable);
    }

    public static LoadingDialog showDialogForLoading(Context context, String message) {
        return show(context, message);
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void cancelDialogForLoading() {
        dismiss();
    }
}
