/*
 * Adds a clear icon at the end of an EditText that follows whether there is text. The constructor
 * sizes the icon, hides it and installs a text watcher that calls showClear on every change.
 * onTouchEvent treats a release over the icon area as a tap on it.
 */
package com.mm.michat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input with a clear button at its end, shown while it holds text; a tap on it empties the
 * input.
 */
public class ClearEditText extends EditText {
    public Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables uses the bounds as given, so they are set to the intrinsic size
        // first; with empty bounds the icon would not show.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Hidden at start; only later text changes show it.
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right slot; the other three slots are kept as they are.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with width 600 and total right padding 80, a release at x above 520 clears the
        // text. The event is consumed, so the normal touch handling does not run.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
