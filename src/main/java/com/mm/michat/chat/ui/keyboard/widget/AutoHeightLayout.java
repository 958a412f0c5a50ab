/*
 * Detects the soft keyboard from window layout changes: on each global layout it compares the
 * visible frame's bottom with the largest bottom seen and treats a gap over a quarter of that as
 * the keyboard. Subclass overrides of onSoftKeyboardPop and onSoftKeyboardClose must call super,
 * because those keep softKeyboardPop, which isSoftKeyboardPop reports.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A layout that watches the soft keyboard: when the visible part of the window shrinks it reports
 * the keyboard as popped with its height, and closed when the window grows back.
 */
public abstract class AutoHeightLayout extends RelativeLayout {
    public boolean softKeyboardPop;
    public int softKeyboardHeight;
    /**
     * Largest visible bottom seen so far, taken as the bottom with no keyboard.
     */
    public int maxBottom;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only an Activity context gives a window to measure; otherwise nothing happens.
                if (!(getContext() instanceof Activity)) {
                    return;
                }
                View root = ((Activity) getContext()).getWindow().getDecorView();
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                maxBottom = Math.max(maxBottom, rect.bottom);
                int height = maxBottom - rect.bottom;
                // Example: maxBottom 1920 and bottom 1100 give height 820, above 480, so the
                // keyboard is up; a gap of 400 counts as closed.
                if (height > maxBottom / 4) {
                    // While already popped, the hooks fire again only when the height changes.
                    if (!softKeyboardPop || height != softKeyboardHeight) {
                        softKeyboardHeight = height;
                        onSoftKeyboardHeightChanged(height);
                        onSoftKeyboardPop(height);
                    }
                } else if (softKeyboardPop) {
                    onSoftKeyboardClose();
                }
            }
        });
    }

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }

    public abstract void onSoftKeyboardHeightChanged(int height);

    public void onSoftKeyboardPop(int height) {
        softKeyboardPop = true;
    }

    public void onSoftKeyboardClose() {
        softKeyboardPop = false;
    }
}
