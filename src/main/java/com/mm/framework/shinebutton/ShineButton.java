/*
 * Checkable image button that owns its click handling. The internal listener flips the state,
 * refreshes the drawable and runs a pulse, then calls the listener a caller set. setChecked
 * without animation lets code set the state quietly, for example from loaded data.
 */
package com.mm.framework.shinebutton;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Like button: a click toggles its checked state (shown through the drawable's checked state
 * and a short scale pulse) before the click listener runs.
 */
public class ShineButton extends AppCompatImageView {

    public boolean checked;
    public OnClickListener userListener;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered through super, so the overridden setOnClickListener cannot replace it.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked, true);
                if (userListener != null) {
                    userListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stored, not registered, so the toggle always runs first and isChecked already returns
        // the new state inside the caller's listener.
        userListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        // Also sets the selected state, for drawables keyed on selected.
        setSelected(checked);
        refreshDrawableState();
        // Only a change to checked pulses, from 1.2 times size back to 1 over 200 ms; unchecking
        // has no animation.
        if (anim && checked) {
            setScaleX(1.2f);
            setScaleY(1.2f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that state_checked fits when it is merged in.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, new int[]{android.R.attr.state_checked});
        }
        return state;
    }
}
