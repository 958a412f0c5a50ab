/*
 * Holds a fixed highlight area, its shape and a padding value for the guide overlay, plus margin
 * data set after construction. The same rectangle is returned whatever target view is passed in.
 */
package unnamed;

import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.View;

import com.app.hubert.guide.model.HighLight;

/**
 * 高亮controller所需参数
 */
public class HighlightImpl implements HighLight {

    public GuideLayer guideLayer;
    /**
     * 轮廓矩形
     */
    public RectF rectF;
    /**
     * 轮廓形状
     */
    public Shape shape;
    public int radius;

    public HighlightImpl(@NonNull RectF rectF, @NonNull Shape shape, int radius) {
        this.rectF = rectF;
        this.shape = shape;
        this.radius = radius;
    }
    public void setGuideLayer(GuideLayer guideLayer) {
        this.guideLayer = guideLayer;
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    @Override
    public RectF getRectF(View targetView) {
        return rectF;
    }

    @Override
    public float getRadius() {
        // The radius is derived from the rectangle as half its shorter side, e.g. 100 by 40 gives
        // 20; the radius field is not used here.
        return Math.min(rectF.width() / 2, rectF.height() / 2);
    }

    @Override
    public int getPadding() {
        // The constructor's radius argument is served as the padding.
        return radius;
    }

    @Override
    public GuideLayer getMarginInfo() {
        return guideLayer;
    }
}
