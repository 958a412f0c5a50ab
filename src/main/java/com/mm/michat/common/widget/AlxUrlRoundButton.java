/*
 * Runs every text through AlxUrlTextView.linkify before showing it, so HTML text gets tappable
 * links; passing 0 as the span colour keeps the paint's own link colour.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.mm.framework.widget.RoundButton;

/**
 * A RoundButton whose HTML text shows its links the way AlxUrlTextView does.
 */
public class AlxUrlRoundButton extends RoundButton {

    public AlxUrlRoundButton(Context context) {
        super(context);
    }

    public AlxUrlRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlxUrlRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence linked = AlxUrlTextView.linkify(getContext(), text, 0);
        // linkify returns the very same object for null, already styled or tag-free text, so a
        // different object means link spans were added and taps must reach them through
        // LinkMovementMethod.
        if (linked != text) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        super.setText(linked, type);
    }
}
