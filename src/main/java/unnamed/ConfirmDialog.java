/*
 * Builds a two-button dialog in code, without a layout file: a rounded white box holding a hidden
 * title, the content and a row of two equal-width text buttons. Each click goes through report,
 * which either hands the choice to the listener chain or, with no listener, closes the dialog
 * itself. The setters change the views directly and return the dialog so they can be chained; many
 * are aliases that end in the same few methods. The views are made in the constructor, so every
 * setter works before or after show.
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
 * Two-button question: an optional title, the content, "取消" on the left and "确定" on the right.
 * A button reports to the listener with confirm true (right) or false (left); the listener closes
 * the dialog itself. The setters return the dialog, so callers chain them before show().
 */
public class ConfirmDialog extends Dialog {
    public TextView titleView;
    public TextView contentView;
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * May be null; report then dismisses the dialog itself instead of calling it.
     */
    public Listener listener;

    /**
     * What the buttons report to. Screens override whichever of the methods they named; each one
     * not overridden hands on to the next, so the dialog only calls onClick.
     */
    public static abstract class Listener {
        /**
         * Overriding onClick cuts off the rest of the chain; a screen that overrides only
         * onConfirm still gets the choice because this default passes it on.
         */
        public void onClick(Dialog dialog, boolean confirm) {
            onConfirm(dialog, confirm);
        }

        public void onConfirm(Dialog dialog, boolean confirm) {
            onResult(dialog, confirm);
        }

        public void onResult(Dialog dialog, boolean confirm) {
            onButtonClick(dialog, confirm);
        }

        /**
         * End of the chain. A listener that overrides none of the methods makes both buttons do
         * nothing, and the dialog stays open because only report's null case dismisses.
         */
        public void onButtonClick(Dialog dialog, boolean confirm) {
        }
    }

    /**
     * These subclasses add no members; each is the same Listener under another name.
     */
    public static abstract class Callback extends Listener {
    }

    public static abstract class OnClickListener extends Listener {
    }

    public static abstract class OnCloseListener extends Listener {
    }

    public static abstract class OnConfirmListener extends Listener {
    }

    public static abstract class ConfirmListener extends Listener {
    }

    public static abstract class OnResultListener extends Listener {
    }

    /**
     * A plain interface rather than a Listener subclass, so it can be written as a lambda; the
     * second constructor wraps it.
     */
    public interface OnButtonClickListener {
        void onButtonClick(Dialog dialog, boolean confirm);
    }

    public ConfirmDialog(Context context, int themeResId, String content, Listener listener) {
        super(context, themeResId);
        this.listener = listener;
        // Window features have to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp turned into pixels: on a 3.0 density screen pad is 48 px, the corner radius
        // 24 px and the minimum width 810 px.
        int pad = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.setMinimumWidth((int) (270 * density));

        titleView = text(context, Color.BLACK, 17, pad);
        // Stays hidden until setTitle gets non-empty text or showTitle is called.
        titleView.setVisibility(View.GONE);
        box.addView(titleView);
        contentView = text(context, Color.DKGRAY, 15, pad);
        contentView.setText(content);
        box.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        cancelButton = text(context, Color.GRAY, 16, pad);
        cancelButton.setText("取消");
        confirmButton = text(context, Color.rgb(0xFF, 0x4A, 0x7E), 16, pad);
        confirmButton.setText("确定");
        // Width 0 with weight 1 on each button splits the row in half, whatever the length of the
        // labels.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);
        setContentView(box);
        if (getWindow() != null) {
            // Clears the theme's window background so only the rounded box shows, with nothing
            // square drawn behind its corners.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(false);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report(true);
            }
        });
    }

    /**
     * Wraps the interface in a Listener whose onClick calls it directly, skipping the rest of the
     * chain; the listener must not be null, since a click calls it without a check and would throw
     * NullPointerException.
     */
    public ConfirmDialog(Context context, int themeResId, String content, final OnButtonClickListener listener) {
        this(context, themeResId, content, new Listener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                listener.onButtonClick(dialog, confirm);
            }
        });
    }

    /**
     * Factory for every text view in the dialog; setTextSize reads sizeSp as sp.
     */
    public static TextView text(Context context, int color, int sizeSp, int pad) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * true for the right button, false for the left. When a listener is set, closing the dialog is
     * left to it.
     */
    public void report(boolean confirm) {
        if (listener != null) {
            listener.onClick(this, confirm);
        } else {
            dismiss();
        }
    }

    /**
     * init, setup, setupButtons and build change nothing and only return the dialog, so they can
     * sit anywhere in a chain.
     */
    public ConfirmDialog init() {
        return this;
    }

    public ConfirmDialog setup() {
        return this;
    }

    public ConfirmDialog setupButtons() {
        return this;
    }

    public ConfirmDialog build() {
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title row; setShowTitle can still show that row
        // afterwards, with empty text.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setTitleText(String title) {
        return setTitle(title);
    }

    public ConfirmDialog setShowTitle(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConfirmDialog showTitle() {
        return setShowTitle(true);
    }

    public ConfirmDialog setNoTitle() {
        return setShowTitle(false);
    }

    public ConfirmDialog setMessage(String content) {
        contentView.setText(content);
        return this;
    }

    public ConfirmDialog setShowCancel(boolean show) {
        // With the cancel button GONE, the confirm button is alone in the row and its weight gives
        // it the full width.
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConfirmDialog setTouchOutsideCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setPositiveButtonText(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setTips(String text) {
        return setConfirmText(text);
    }

    public ConfirmDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        return setCancelText(text);
    }

    public ConfirmDialog setNegativeButtonText(String text) {
        return setCancelText(text);
    }

    /**
     * Colours are given as "#rrggbb".
     */
    public ConfirmDialog setConfirmColor(String color) {
        // Color.parseColor throws IllegalArgumentException on text it cannot read, for example
        // "#12345" with five digits; the button then keeps its old colour.
        confirmButton.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setConfirmTextColor(String color) {
        return setConfirmColor(color);
    }

    public ConfirmDialog setPositiveColor(String color) {
        return setConfirmColor(color);
    }

    public ConfirmDialog setPositiveTextColor(String color) {
        return setConfirmColor(color);
    }

    public ConfirmDialog setPositiveButtonColor(String color) {
        return setConfirmColor(color);
    }

    public ConfirmDialog setCancelColor(String color) {
        cancelButton.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setCancelTextColor(String color) {
        return setCancelColor(color);
    }

    public ConfirmDialog setNegativeColor(String color) {
        return setCancelColor(color);
    }

    public ConfirmDialog setNegativeTextColor(String color) {
        return setCancelColor(color);
    }

    public ConfirmDialog setNegativeButtonColor(String color) {
        return setCancelColor(color);
    }

    public ConfirmDialog setButtonColor(String color) {
        // Cancel is set first, so if the string does not parse, the exception leaves both buttons
        // unchanged.
        setCancelColor(color);
        return setConfirmColor(color);
    }

    public ConfirmDialog setTitleColor(String color) {
        titleView.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setContentColor(String color) {
        contentView.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setContentTextColor(String color) {
        return setContentColor(color);
    }

    /**
     * Sizes are in sp.
     */
    public ConfirmDialog setTitleSize(float size) {
        titleView.setTextSize(size);
        return this;
    }

    public ConfirmDialog setContentSize(float size) {
        contentView.setTextSize(size);
        return this;
    }

    public ConfirmDialog setPositiveSize(float size) {
        confirmButton.setTextSize(size);
        return this;
    }

    public ConfirmDialog setNegativeSize(float size) {
        cancelButton.setTextSize(size);
        return this;
    }

    public ConfirmDialog setButtonSize(float size) {
        // Applies one size in sp to both buttons through the negative and positive setters.
        setNegativeSize(size);
        return setPositiveSize(size);
    }
}
