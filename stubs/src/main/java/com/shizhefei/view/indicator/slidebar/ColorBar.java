// ViewPagerIndicator (shizhefei) replacement: a coloured bar under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;

public class ColorBar {
    final int color;
    final int height;
    int width;

    public ColorBar(Context context, int color, int height) {
        this.color = color;
        this.height = height;
    }

    /** Bar width in pixels; 0 spans the whole tab. */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
