/*
 * Keeps at most one ToastDialog on screen through the static current: show() closes whatever is
 * current, records itself and shows. ToastBuilder collects the message, and buildWithIcon creates
 * the dialog as a padded, translucent black column with an optional icon over white text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A toast shown as a dialog (a message, optionally under an icon). ToastUtils shows one and
 * closes the current one after its delay.
 */
public class ToastDialog extends Dialog {
    private static ToastDialog current;

    public ToastDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // Order matters here: if current were set first, dismissCurrent would clear this dialog
        // instead of the old one.
        dismissCurrent();
        current = this;
        super.show();
    }

    public static void dismissCurrent() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            // The reference is dropped even if that dialog was already closed, so a later call
            // does nothing.
            current = null;
        }
    }

    public static class ToastBuilder {
        private final Context context;
        private String message = "";

        public ToastBuilder(Context context) {
            this.context = context;
        }

        public ToastBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ToastDialog build() {
            // 0 is the no-icon value that buildWithIcon checks for.
            return buildWithIcon(0);
        }

        public ToastDialog buildWithIcon(int iconRes) {
            ToastDialog dialog = new ToastDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = ScreenUtil.dpToPx(context, 16);
            layout.setPadding(padding, padding, padding, padding);
            // This is ARGB black at alpha 0xCC, about 80% opaque.
            layout.setBackgroundColor(0xCC000000);
            if (iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                layout.addView(icon);
            }
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setText(message);
            layout.addView(text);
            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the layout's own colour visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // A tap outside closes the toast early.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
