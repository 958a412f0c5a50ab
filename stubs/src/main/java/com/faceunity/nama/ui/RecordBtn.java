// Stand-in for the FaceUnity module's RecordBtn: a click takes a picture, a long press records until released; it keeps its drawn width and the seconds shown.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RecordBtn extends View {
    private OnRecordListener listener;
    private boolean recording;
    private int drawWidth;
    private long second;

    public interface OnRecordListener {
        void takePic();

        void startRecord();

        void stopRecord();
    }

    public RecordBtn(Context context) {
        this(context, null);
    }

    public RecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.takePic();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                recording = true;
                if (listener != null) {
                    listener.startRecord();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (recording && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            recording = false;
            if (listener != null) {
                listener.stopRecord();
            }
        }
        return handled;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Width and seconds are only stored, and with no onDraw in this stub the invalidate calls
     * change nothing on screen, unlike the module's button, which paints itself from these values.
     */
    public void setDrawWidth(int drawWidth) {
        this.drawWidth = drawWidth;
        invalidate();
    }

    /** Milliseconds recorded so far. */
    public void setSecond(long second) {
        this.second = second;
        invalidate();
    }
}
