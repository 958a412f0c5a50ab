/*
 * Base for dialog fragments: onCreateView inflates the subclass layout and hands it to initView,
 * then onStart, once the window exists, applies the overridable dim, width, height and gravity
 * over a transparent background. Because getDialogWidth reads widthRatio only in onStart,
 * setWidthRatio must be called before the dialog starts.
 */
package com.mm.michat.common.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog fragment shown in the middle of the screen over a dimmed background. Subclasses give
 * the layout (getLayoutId) and set up its views (initView); they may change the size, the dim and
 * whether a tap outside closes it.
 */
public abstract class BaseCenterDialog extends DialogFragment {
    /**
     * Dim amount runs from 0 (no darkening) to 1 (black); 0.6 darkens what lies behind to a large
     * degree.
     */
    public static final float DEFAULT_DIM = 0.6f;
    /**
     * The dialog's width as a part of the screen's; 0 wraps the content.
     */
    public double widthRatio;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public void setWidthRatio(double widthRatio) {
        this.widthRatio = widthRatio;
    }

    public int getDialogWidth() {
        // Example: a 1080 px wide screen with ratio 0.8 gives (int) 864.0 = 864 px; a ratio of 0
        // or below falls back to WRAP_CONTENT.
        if (widthRatio > 0) {
            return (int) (getResources().getDisplayMetrics().widthPixels * widthRatio);
        }
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown as a plain embedded fragment; the title
        // feature must be requested before content is set, hence here rather than in onStart.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own shape and corners show instead of
        // the default dialog background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = getDialogWidth();
        params.height = getDialogHeight();
        params.gravity = getGravity();
        window.setAttributes(params);
    }

    public void show(FragmentManager fragmentManager) {
        // The class's simple name serves as the tag, so each subclass gets its own tag.
        show(fragmentManager, getFragmentTag());
    }
}
