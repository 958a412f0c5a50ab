/*
 * A RelativeLayout whose content is clipped to a rounded rectangle of its own size through a view
 * outline.
 */
package com.mm.michat.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * Container whose children are clipped to rounded corners.
 */
public class RoundLayout extends RelativeLayout {
    public float radius;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels: at a density of 3 the radius is 24 px. The provider reads this field
        // each time the outline is rebuilt.
        radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
