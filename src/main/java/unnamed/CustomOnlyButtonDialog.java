/*
 * Builds a one-button notice dialog in code: a vertical white box with rounded corners holding a
 * hidden title, the message and the button, in density-scaled sizes. A button tap goes to the
 * listener's onConfirm, which forwards to onButtonClick by default; with no listener, the dialog
 * dismisses itself. The title becomes visible only when setTitle is given non-empty text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice with one button: a title, the message and "确定". The button reports to the listener,
 * which closes the dialog itself. The setters return the dialog for chaining.
 */
public class CustomOnlyButtonDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public TextView button;
    public Listener listener;

    /**
     * onConfirm hands on to onButtonClick, the name some screens override.
     */
    public static abstract class Listener {
        /**
         * A subclass may override either method; overriding onConfirm skips onButtonClick unless
         * the override calls super.
         */
        public void onConfirm(Dialog dialog) {
            onButtonClick(dialog);
        }

        public void onButtonClick(Dialog dialog) {
        }
    }

    /**
     * Both subclasses add nothing, so either can be passed where a Listener is expected.
     */
    public static abstract class OnConfirmListener extends Listener {
    }

    public static abstract class OnButtonClickListener extends Listener {
    }

    public CustomOnlyButtonDialog(Context context, int themeResId, String message, Listener listener) {
        super(context, themeResId);
        this.listener = listener;
        // Must run before setContentView, because Android accepts window features only before the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp turned into pixels: at density 3, the padding is 48 px, the minimum width
        // 810 px and the corner radius 24 px.
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setMinimumWidth((int) (270 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        titleView = ConfirmDialog.text(context, Color.BLACK, 17, pad);
        titleView.setVisibility(View.GONE);
        box.addView(titleView);
        messageView = ConfirmDialog.text(context, Color.DKGRAY, 15, pad);
        messageView.setText(message);
        box.addView(messageView);
        button = ConfirmDialog.text(context, Color.rgb(0xFF, 0x4A, 0x7E), 16, pad);
        button.setText("确定");
        box.addView(button);
        setContentView(box);
        if (getWindow() != null) {
            // A transparent window background lets the rounded white box show its corners instead
            // of the default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CustomOnlyButtonDialog.this.listener != null) {
                    // The dialog stays open unless the listener dismisses it.
                    CustomOnlyButtonDialog.this.listener.onConfirm(CustomOnlyButtonDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    public CustomOnlyButtonDialog setTitle(String title) {
        titleView.setText(title);
        // Null or empty text hides the title row again, so a title can be cleared.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomOnlyButtonDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CustomOnlyButtonDialog setContent(String message) {
        return setMessage(message);
    }
}
