/*
 * Builds a small confirm dialog entirely in code, with no layout file. A white, rounded vertical
 * box holds the title, the content text and a row of two equal-width text buttons. Callers fill it
 * through setTitle, setContent and setOnConfirmListener, and can disable or hide either button.
 * Both buttons dismiss the dialog, and confirm then calls the listener if one is set.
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
 * A prompt with a title, a text and a cancel and a confirm button; each button closes it, confirm
 * first tells the listener.
 */
public class PromptDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public final TextView titleView;
    public final TextView contentView;
    public final TextView cancelButton;
    public final TextView confirmButton;
    /**
     * Null means confirm only closes the dialog.
     */
    public OnConfirmListener confirmListener;

    public PromptDialog(Context context) {
        super(context);
        // This must come before setContentView at the end of the constructor, because a window
        // feature cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels: at density 2, pad is 32 px and the corner
        // radius is 16 px.
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setPadding(0, pad, 0, pad);
        box.addView(titleView);
        box.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = button(context, "取消", Color.parseColor("#999999"));
        confirmButton = button(context, "确定", Color.parseColor("#FF5A8C"));
        // Width 0 with weight 1 for each button splits the row evenly. A button set to GONE drops
        // out of the layout, leaving the other the whole row.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog is dismissed before the listener runs, a listener that opens
                // another dialog opens it after this one is gone.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        setContentView(box);
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        // This padding is in raw pixels, unlike pad, so the button height does not scale with
        // density.
        button.setPadding(0, 24, 0, 24);
        return button;
    }

    /**
     * This overloads Dialog.setTitle(CharSequence). A String argument picks this method and fills
     * the in-box title, while a CharSequence call reaches the window title, which FEATURE_NO_TITLE
     * hides.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * visibility takes View.VISIBLE, INVISIBLE or GONE; with enabled false the button still shows
     * but ignores clicks.
     */
    public void setCancelButton(boolean enabled, int visibility) {
        cancelButton.setEnabled(enabled);
        cancelButton.setVisibility(visibility);
    }

    public void setConfirmButton(boolean enabled, int visibility) {
        confirmButton.setEnabled(enabled);
        confirmButton.setVisibility(visibility);
    }

    /**
     * An empty text keeps the button's "确定".
     */
    public void setOnConfirmListener(String text, OnConfirmListener listener) {
        if (text != null && !text.isEmpty()) {
            confirmButton.setText(text);
        }
        // The listener is replaced even when the text is kept, and passing null removes it.
        confirmListener = listener;
    }
}
