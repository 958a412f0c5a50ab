// Stand-in for the iLive SDK's AVRootView: a plain frame with ten video slots that keep which user each shows, no video (RTC stand-in).
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {
    private static final int SLOTS = 10;

    private final AVVideoView[] views = new AVVideoView[SLOTS];
    private boolean autoOrientation = true;
    private boolean localFullScreen;

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < SLOTS; i++) {
            views[i] = new AVVideoView(context);
        }
    }

    /** The slots exist from the start, so the listener hears of them at once. */
    public void setSubCreatedListener(final onSubViewCreatedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSubViewCreated();
            }
        });
    }

    public AVVideoView getViewByIndex(int index) {
        return index >= 0 && index < SLOTS ? views[index] : null;
    }

    public boolean swapVideoView(int first, int second) {
        if (getViewByIndex(first) == null || getViewByIndex(second) == null) {
            return false;
        }
        String id = views[first].getIdentifier();
        views[first].setIdentifier(views[second].getIdentifier());
        views[second].setIdentifier(id);
        return true;
    }

    public void setAutoOrientation(boolean autoOrientation) {
        this.autoOrientation = autoOrientation;
    }

    public void setLocalFullScreen(boolean localFullScreen) {
        this.localFullScreen = localFullScreen;
    }

    public void clearUserView(boolean clearAll) {
        for (AVVideoView view : views) {
            if (clearAll) {
                view.setIdentifier("");
            }
        }
    }

    public void layoutVideo(boolean virtical) {
        requestLayout();
    }

    /** Shows the user in slot 0 when first, else in the first free slot; returns that slot or -1. */
    public int renderVideoView(boolean first, String identifier, int srcType, boolean autoRender) {
        for (int i = first ? 0 : 1; i < SLOTS; i++) {
            if (first || views[i].getIdentifier().isEmpty()) {
                views[i].setIdentifier(identifier);
                return i;
            }
        }
        return -1;
    }
}
