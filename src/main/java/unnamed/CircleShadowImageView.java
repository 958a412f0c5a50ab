/*
 * Shows an image on a filled circle background whose shadow depends on the platform level. From
 * Lollipop on, a plain oval drawable plus view elevation casts the shadow. On older levels, a
 * ShadowOvalShape paints a radial-gradient ring, the view is padded by shadowRadius on every side,
 * and onMeasure widens both dimensions by twice that radius so the ring fits. The view also
 * forwards its own animation start and end to an optional AnimationListener.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.animation.Animation;
import android.widget.ImageView;

public class CircleShadowImageView extends ImageView {

    /**
     * Values in dp, converted to pixels with the display density in the constructor. At density 2,
     * the radius 3.5 becomes 7 px, and the y offset 1.75 becomes 3 px after truncation.
     */
    public static final float SHADOW_RADIUS = 3.5f;
    public static final float SHADOW_ELEVATION = 0f;
    public static final float SHADOW_Y_OFFSET = 1.75f;
    public static final int ELEVATION_DP = 4;
    /**
     * Translucent black ARGB colours, used for the paint shadow layer and for the centre of the
     * gradient.
     */
    public static final int SHADOW_COLOR = 0x1E000000;
    public static final int CENTER_COLOR = 0x3D000000;
    /**
     * Shadow width in pixels. The ShadowOvalShape constructor writes it again, and the padding,
     * onMeasure and the inner circle radius all read it.
     */
    public int shadowRadius;
    public Animation.AnimationListener animationListener;

    public CircleShadowImageView(Context context, int color) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        final int yOffset = (int) (SHADOW_Y_OFFSET * density);
        final int xOffset = (int) (SHADOW_ELEVATION * density);

        shadowRadius = (int) (density * SHADOW_RADIUS);

        ShapeDrawable circle;
        if (supportsElevation()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, ELEVATION_DP * density);
        } else {
            // setShadowLayer on a shape paint is drawn only by the software pipeline, hence the
            // software layer type. The padding keeps the image content inside the ring.
            OvalShape oval = new ShadowOvalShape(shadowRadius);
            circle = new ShapeDrawable(oval);
            ViewCompat.setLayerType(this, LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, xOffset, yOffset,
                    SHADOW_COLOR);
            final int padding = shadowRadius;
            setPadding(padding, padding, padding, padding);
        }
        circle.getPaint().setColor(color);
        setBackgroundDrawable(circle);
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

        // Only on the pre-elevation path, the ring is added on both sides: a measured width of 40
        // px with a 7 px radius becomes 54 px.
        if (!supportsElevation()) {
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2,
                    getMeasuredHeight() + shadowRadius * 2);
        }
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }
    /**
     * Recolours the circle drawable's paint instead of replacing the background, so the shadow
     * shape is kept. A background that is not a ShapeDrawable is left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (getBackground() instanceof ShapeDrawable) {
            final ShapeDrawable background = (ShapeDrawable) getBackground();

            background.getPaint().setColor(color);
        }
    }

    public void setBackgroundColorRes(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    // Draws the shadow ring with a radial gradient where elevation is not available.
    public class ShadowOvalShape extends OvalShape {

        public RadialGradient gradient;
        public Paint shadowPaint = new Paint();

        /**
         * Assigns the outer view's shadowRadius rather than a field of its own. The gradient built
         * here uses the current rect width, and onResize rebuilds it with each new width.
         */
        public ShadowOvalShape(int shadowRadius) {
            CircleShadowImageView.this.shadowRadius = shadowRadius;
            updateGradient((int) rect().width());
        }

        /**
         * Centres the gradient at half the diameter, fading from CENTER_COLOR to transparent over
         * shadowRadius pixels and clamping beyond that. A 60 px width puts the centre at (30, 30).
         */
        private void updateGradient(int diameter) {
            final int r = diameter / 2;
            gradient = new RadialGradient(r, r, CircleShadowImageView.this.shadowRadius,
                    new int[] {
                            CENTER_COLOR, Color.TRANSPARENT
                    }, null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = CircleShadowImageView.this.getWidth();
            final int viewHeight = CircleShadowImageView.this.getHeight();
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2,
                    (viewWidth / 2) - shadowRadius, paint);
        }

        @Override
        public void onResize(float width, float height) {
            super.onResize(width, height);
            updateGradient((int) width);
        }
    }
}
