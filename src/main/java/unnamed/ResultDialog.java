/*
 * Builds a one-button result dialog in code, with no layout file. A vertical box holds the title,
 * the message and a filled, rounded button, and sits inside a white rounded frame whose top-end
 * corner holds a close mark. A click on the button or on the close mark calls dismiss() and then
 * the stored confirm or close listener. The many setters are aliases: two of them fill the confirm
 * slot, three fill the close slot, and every text setter ends in the title, message or button
 * view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The result of a check (an upload under review, a failed verification): a title, a message, one
 * button and a close mark in the corner. The button reports to the confirm listener, the close mark
 * to the close listener; either closes the dialog first.
 */
public class ResultDialog extends Dialog {
    /**
     * Created once in the constructor and not reassigned by this class, so they are non-null once
     * the dialog exists.
     */
    public TextView closeView;
    public TextView titleView;
    public TextView messageView;
    public TextView button;
    /**
     * Either slot may be null; a click then only dismisses the dialog.
     */
    public OnConfirmListener confirmListener;
    public OnCloseListener closeListener;

    /**
     * The button's listener; onConfirm hands on to onClick, the name some screens override.
     */
    public static abstract class OnConfirmListener {
        /**
         * Forwards to onClick, so a subclass can override either method; overriding onConfirm
         * without calling super means onClick never runs.
         */
        public void onConfirm() {
            onClick();
        }

        public void onClick() {
        }
    }

    /**
     * Adds no members, so it behaves exactly as OnConfirmListener.
     */
    public static abstract class PositiveListener extends OnConfirmListener {
    }

    public static abstract class OnPositiveListener extends OnConfirmListener {
    }

    /**
     * The close mark's listener; onClose hands on to onCancel, then to onClick.
     */
    public static abstract class OnCloseListener {
        /**
         * The chain runs onClose, then onCancel, then onClick; overriding one link without calling
         * super cuts off the links after it.
         */
        public void onClose() {
            onCancel();
        }

        public void onCancel() {
            onClick();
        }

        public void onClick() {
        }
    }

    /**
     * Like the confirm aliases, these add no members and behave exactly as OnCloseListener.
     */
    public static abstract class OnCancelListener extends OnCloseListener {
    }

    public static abstract class NegativeListener extends OnCloseListener {
    }

    public static abstract class OnNegativeListener extends OnCloseListener {
    }

    /**
     * Sizes are in dp and are converted through the screen density. On a screen with density 2,
     * pad is 32 px, the box is at least 540 px wide, the button corners use a 40 px radius and the
     * frame corners a 16 px radius.
     */
    public ResultDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView. With the title
        // bar removed, titleView shows the title instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (270 * density));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        box.addView(messageView);
        button = new TextView(context);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(Color.rgb(0xFF, 0x4A, 0x7E));
        buttonBackground.setCornerRadius(20 * density);
        button.setBackground(buttonBackground);
        // Default label for the button; setButtonText and its aliases replace it.
        button.setText("确定");
        box.addView(button);

        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextSize(20);
        closeView.setTextColor(Color.GRAY);
        // The padding keeps the mark away from the frame's rounded corner and enlarges the area
        // that takes the click.
        closeView.setPadding(pad, 0, pad / 2, 0);
        FrameLayout frame = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        frame.setBackground(background);
        frame.addView(box);
        // Added after the box, so the FrameLayout draws the close mark on top of the box's top-end
        // corner instead of giving it a row of its own.
        frame.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(frame);
        // A transparent window background lets only the frame's rounded white background show.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the dialog closes even when no listener is set or the
                // listener throws.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    /**
     * Both setters write the same slot, so whichever is called last wins.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    public void setPositiveListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * The three close setters share one slot; each call replaces what another one set.
     */
    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /**
     * Overloads Dialog's setOnCancelListener by parameter type. It only sets the close-mark slot,
     * so a back-press cancel handled by Dialog does not reach this listener.
     */
    public void setOnCancelListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setNegativeListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and writes to titleView,
     * because the window title bar was removed.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /**
     * setMessageText, setContent and setContentText all end here; a null message shows as empty
     * text.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setContentText(String message) {
        setMessage(message);
    }

    /**
     * setConfirmText and setPositiveText forward here.
     */
    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setConfirmText(String text) {
        setButtonText(text);
    }

    public void setPositiveText(String text) {
        setButtonText(text);
    }
}
