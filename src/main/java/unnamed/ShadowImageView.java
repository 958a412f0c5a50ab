/*
 * Draws an image over a filled circular background with a drop shadow. On Lollipop and newer the
 * circle is a plain oval and the shadow comes from view elevation. On older versions a
 * ShadowOvalShape paints a radial gradient under the oval, a software layer carries a paint shadow
 * layer, and padding plus a larger measured size leave room for the shadow. Animation start and
 * end events are also passed on to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

public class ShadowImageView extends ImageView {
    /**
     * Shadow sizes are in dp and are multiplied by screen density in the constructor.
     */
    public static final float SHADOW_RADIUS = 3.5f;
    public static final float SHADOW_DY = 1.75f;
    public static final float SHADOW_DX = 0.0f;
    public static final int SHADOW_COLOR = 0x1E000000;
    public static final int CENTER_COLOR = 0x3D000000;
    public static final int ELEVATION = 4;

    /**
     * Shadow width in pixels; on older versions it sets the padding, the extra measured size and
     * the gap between the gradient and the fill.
     */
    public int shadowRadius;
    public AnimationListener animationListener;

    public ShadowImageView(Context context, int circleColor) {
        super(context);
        ShapeDrawable circleDrawable;
        float density = getContext().getResources().getDisplayMetrics().density;
        // At density 2.0 the shadow falls 3 pixels down (1.75 × 2 = 3.5, truncated) and
        // shadowRadius is 7.
        final int dstShadowOffset = (int) (SHADOW_DY * density);
        final int dstShadowDx = (int) (SHADOW_DX * density);
        shadowRadius = (int) (density * SHADOW_RADIUS);

        if (supportsElevation()) {
            circleDrawable = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, ELEVATION * density);
        } else {
            Shape oval = new ShadowOvalShape(shadowRadius);
            circleDrawable = new ShapeDrawable(oval);
            // Paint shadow layers on shapes need a software layer here, since hardware drawing on
            // these versions skips them.
            setLayerType(View.LAYER_TYPE_SOFTWARE, circleDrawable.getPaint());
            circleDrawable.getPaint().setShadowLayer(shadowRadius, dstShadowDx,
                    dstShadowOffset,
                    SHADOW_COLOR);
            final int padding = shadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        circleDrawable.getPaint().setColor(circleColor);
        ViewCompat.setBackground(this, circleDrawable);
    }

    private boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!supportsElevation()) {
            // Grows both sides by twice the shadow radius, for example 14 pixels at density 2.0,
            // so the shadow fits around the content.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2,
                    getMeasuredHeight() + shadowRadius * 2);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only recolors the circle's paint; any other background is left unchanged and the
        // superclass method is not called.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void setBackgroundColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
    }
    public class ShadowOvalShape extends OvalShape {
        public RadialGradient gradient;
        public Paint gradientPaint = new Paint();

        public ShadowOvalShape(int shadowRadius) {
            // Writes the given radius into the enclosing view's field, which the gradient and draw
            // then read.
            ShadowImageView.this.shadowRadius = shadowRadius;
            // rect() has no size yet when the shape is constructed, so this first gradient is
            // replaced once onResize reports the real width.
            updateGradient((int) rect().width());
        }

        @Override
        public void onResize(float width, float height) {
            super.onResize(width, height);
            updateGradient((int) width);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = ShadowImageView.this.getWidth();
            final int viewHeight = ShadowImageView.this.getHeight();
            // The full-width circle is painted with the gradient, then the fill circle is inset by
            // shadowRadius so a ring of gradient stays visible around it.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (float) (viewWidth / 2), gradientPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (float) (viewWidth / 2 - shadowRadius), paint);
        }

        private void updateGradient(int width) {
            // Fades from the center color to transparent over shadowRadius from the shape's
            // center; CLAMP keeps everything farther out transparent.
            gradient = new RadialGradient(width / 2, width / 2, shadowRadius, new int[]{
                    CENTER_COLOR, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradient);
        }
    }
}
