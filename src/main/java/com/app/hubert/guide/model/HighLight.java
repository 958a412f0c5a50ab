/*
 * Describes one highlighted region: its rectangle for a given view, its shape, corner radius and
 * padding, and an optional GuideLayer.
 */
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.View;

import unnamed.GuideLayer;

/**
 * 高亮显示配置
 */
public interface HighLight {
    /**
     * 获取背景区域位置
     */
    RectF getRectF(View view);

    /**
     * 获取背景区域的形状
     */
    Shape getShape();

    float getRadius();

    int getPadding();

    @Nullable
    GuideLayer marginInfo();

    /**
     * The shape used to outline the highlighted area.
     */
    enum Shape {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE;

        private Shape() {
        }
    }
}
