/*
 * Two white text lines over a translucent dark background. start and reset do the same thing: they
 * put the time back to 00:00 and turn cancel state off.
 */
package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown while a voice message is recorded: the recording time and whether releasing now sends or
 * cancels.
 */
public class VoiceSendingView extends LinearLayout {
    public TextView timeText;
    public TextView hintText;
    public boolean cancelState;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#99000000"));
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setText("00:00");
        hintText = new TextView(context);
        hintText.setTextColor(Color.WHITE);
        addView(timeText);
        addView(hintText);
        // reset sets the first hint, since hintText starts empty.
        reset();
    }

    public void start() {
        timeText.setText("00:00");
        setCancelState(false);
    }

    /**
     * In cancel state releasing the button drops the recording.
     */
    public void setCancelState(boolean cancel) {
        cancelState = cancel;
        // The hint says that sliding the finger up cancels, or, in cancel state, that releasing
        // cancels, and it gets a red background only in cancel state.
        hintText.setText(cancel ? "松开手指，取消发送" : "手指上滑，取消发送");
        hintText.setBackgroundColor(cancel ? Color.parseColor("#d03737") : Color.TRANSPARENT);
    }

    public void reset() {
        timeText.setText("00:00");
        setCancelState(false);
    }
}
