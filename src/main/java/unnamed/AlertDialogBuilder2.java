/*
 * The constructor builds the whole dialog in code: a white rounded vertical box holding the title,
 * the message and a row of two equal-width buttons, with padding, corner radius and minimum width
 * scaled by screen density. The title and both buttons start hidden; setTitle shows the title only
 * for non-empty text, and setting a button makes it visible. show() falls back to a positive
 * button with a default label when neither button was set, since an outside touch does not close
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centred alert: an optional title, a message and one or two buttons (negative on the left,
 * positive on the right). A button closes the dialog, then runs its listener. init(), builder(),
 * build(), create(), setup() and withDefaults() return the alert itself, so callers set it up
 * after any of them.
 */
public class AlertDialogBuilder2 {
    public Context context;
    public Dialog dialog;
    public TextView titleView;
    public TextView messageView;
    public TextView negativeButton;
    public TextView positiveButton;

    public AlertDialogBuilder2(Context context) {
        this.context = context;
        // Sizes are dp times density: at density 3, pad is 48 px, the corner radius 24 px and the
        // minimum width 810 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.setMinimumWidth((int) (270 * density));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setVisibility(View.GONE);
        box.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad, pad, pad, pad);
        box.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = button(Color.GRAY, pad);
        positiveButton = button(Color.rgb(0xFF, 0x4A, 0x7E), pad);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        box.addView(buttons);
        dialog.setContentView(box);
        // Only the outside touch is disabled; the back key still follows setCancelable, which for
        // a Dialog defaults to cancelable.
        dialog.setCanceledOnTouchOutside(false);
    }

    public TextView button(int color, int pad) {
        TextView button = new TextView(context);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1: one visible button fills the row, two share it equally, and GONE
        // buttons take no space.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button.setVisibility(View.GONE);
        return button;
    }

    /**
     * This and the five methods below change nothing and return this.
     */
    public AlertDialogBuilder2 init() {
        return this;
    }

    public AlertDialogBuilder2 builder() {
        return this;
    }

    public AlertDialogBuilder2 build() {
        return this;
    }

    public AlertDialogBuilder2 create() {
        return this;
    }

    public AlertDialogBuilder2 setup() {
        return this;
    }

    public AlertDialogBuilder2 withDefaults() {
        return this;
    }

    public AlertDialogBuilder2 setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the view, which also removes its top padding from the
        // layout.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder2 setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public AlertDialogBuilder2 setMsg(CharSequence message) {
        return setMessage(message);
    }

    public AlertDialogBuilder2 setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder2 setPositiveButton(String text, View.OnClickListener listener) {
        setButton(positiveButton, text, listener);
        return this;
    }

    public AlertDialogBuilder2 setNegativeButton(String text, View.OnClickListener listener) {
        setButton(negativeButton, text, listener);
        return this;
    }

    /**
     * Calling again for the same button replaces its text and listener; a null listener still
     * closes the dialog.
     */
    public void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs with this dialog already closing.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        // Neither button was set; without one the dialog could be left only by the back key.
        if (positiveButton.getVisibility() != View.VISIBLE && negativeButton.getVisibility() != View.VISIBLE) {
            setPositiveButton("确定", null);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
