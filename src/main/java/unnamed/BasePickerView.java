/*
 * Builds the picker's dialog content afresh on each call to show. The content is a white panel
 * with a top bar of cancel, title and submit views, a one-pixel line, and the view a subclass
 * returns from createView. The appearance fields are read only inside show, so their setters take
 * effect at the next show. The Dialog itself is made once in the constructor and reused. Submit
 * dismisses the dialog and then calls onConfirm, while cancel only dismisses it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

/**
 * A wheel picker in a dialog: a top bar with cancel, title and submit over the wheels a subclass
 * makes in createView. Submit calls onConfirm and closes the dialog.
 */
public abstract class BasePickerView {
    public final Activity activity;
    /**
     * Made once and shared by every show, so setCancelable and setCanceledOnTouchOutside act on
     * the same dialog that show fills.
     */
    public final Dialog dialog;
    public WheelView.DividerConfig dividerConfig;
    public int topLineColor = 0xFFDDDDDD;
    public int titleTextColor = Color.BLACK;
    public int submitTextColor = 0xFF0288CE;
    public int cancelTextColor = 0xFF0288CE;
    public int pressedTextColor = 0xFF0288CE;
    public int textColor = Color.BLACK;
    public int dividerColor = 0xFFDDDDDD;
    /**
     * Gravity and size are applied to the dialog window in show. The defaults give a full-width,
     * content-high panel at the bottom of the screen.
     */
    public int gravity = Gravity.BOTTOM;
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Corner radius in pixels for the panel's GradientDrawable; 0 leaves square corners.
     */
    public int cornerRadius;
    /**
     * Applied to all four sides of the top bar.
     */
    public int topPadding;
    public boolean cyclic;

    public BasePickerView(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        // Removes the dialog's title area. The feature has to be requested before content is set,
        // which show does later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Called once per show, so each show needs a view that has no parent yet, because addView
     * throws IllegalStateException for a view already attached elsewhere.
     */
    public abstract View createView();

    /**
     * The dialog has already been dismissed when this runs.
     */
    public void onConfirm() {
    }

    public WheelView createWheelView() {
        return new WheelView(activity);
    }

    public TextView createTextView() {
        TextView textView = new TextView(activity);
        textView.setTextColor(textColor);
        return textView;
    }

    public void show() {
        // A new view tree is built on every show, replacing the dialog's previous content.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(cornerRadius);
        root.setBackground(background);
        LinearLayout topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(topPadding, topPadding, topPadding, topPadding);
        TextView cancel = button("取消", cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = button("", titleTextColor);
        TextView submit = button("确定", submitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm();
            }
        });
        topBar.addView(cancel);
        // Weight 1 with zero width gives the title all the leftover width, pushing cancel to the
        // left edge and submit to the right.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submit);
        root.addView(topBar);
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        // The separator line is one pixel high across the full width.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(createView());
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow can return null; then gravity and size are not applied and the dialog keeps
        // its default window layout.
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
        dialog.show();
    }

    /**
     * Padding here is in raw pixels, not density-scaled units.
     */
    private TextView button(CharSequence text, int color) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(24, 16, 24, 16);
        return textView;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setDividerConfig(WheelView.DividerConfig dividerConfig) {
        this.dividerConfig = dividerConfig;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        // Goes straight to the dialog and takes effect at once, unlike the color and size setters.
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }
}
