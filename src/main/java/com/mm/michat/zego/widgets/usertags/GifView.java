package com.mm.michat.zego.widgets.usertags;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The animated mark on the PK score bar.
 */
public class GifView extends ImageView {
    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
