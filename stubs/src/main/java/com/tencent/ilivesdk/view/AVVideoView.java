// Stand-in for the iLive SDK's AVVideoView: a plain view with no video that keeps its user and layout settings (RTC stand-in).
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

public class AVVideoView extends View {
    private String identifier = "";
    private int posLeft;
    private boolean mirror;
    private boolean dragable;
    private GestureDetector.SimpleOnGestureListener gestureListener;

    public AVVideoView(Context context) {
        super(context);
    }

    public String getIdentifier() {
        return identifier;
    }

    void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPosLeft(int posLeft) {
        this.posLeft = posLeft;
    }

    /** Applies the position set with setPosLeft. */
    public void autoLayout() {
        setTranslationX(posLeft);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        this.gestureListener = listener;
    }
}
