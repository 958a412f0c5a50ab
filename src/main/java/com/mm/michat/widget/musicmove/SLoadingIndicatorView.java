/*
 * Custom view that sizes itself, owns a fill Paint and hands both drawing and animation to an
 * indicator controller built during construction. Every constructor reads the indicator type and
 * colour from styled attributes. It then creates a DelayedIndicatorController, both for the square
 * type and for any other value. Animators are created only on the first layout, so startAnimation
 * ignores requests made before then. Attach, detach, visibility and pause/resume calls then map
 * onto START, END or CANCEL on the controller, and the paused flag is copied into the controller
 * on every draw.
 */
package com.mm.michat.widget.musicmove;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mm.michat.R;

import unnamed.DelayedIndicatorController;

public class SLoadingIndicatorView extends View {

    /* ----- indicator types ----- */
    public static final int   BALL_PULSE_TYPE       = 0;
    public static final int   BALL_CLIP_ROTATE_TYPE = 1;
    public static final int   BALL_GRID_TYPE        = 2;
    public static final int   BALL_SCALE_TYPE       = 3;
    /**
     * Default type when the attribute is absent; initIndicator treats every other value the same
     * way.
     */
    public static final int   SQUARE_TYPE           = 4;

    /**
     * Fallback edge length in dp, converted to pixels in onMeasure for both width and height.
     */
    public static final int   DEFAULT_SIZE_DP                  = 45;
    public static final String TAG                             = SLoadingIndicatorView.class.getSimpleName();

    /* ----- custom field ----- */
    public int         indicatorType;
    public BaseIndicatorController indicator;
    public int         color;
    public Paint       paint;
    /**
     * Set by the first onLayout, after which the animators exist; startAnimation and
     * onAttachedToWindow check it before starting anything.
     */
    public boolean     hasLaidOut;
    public boolean     visibleRequested                        = true;
    public boolean     visibilityRequested;
    /**
     * Pause state handed to the controller at creation and again before each draw; it starts true
     * unless the boolean constructor says otherwise.
     */
    public boolean     paused = true;

    public SLoadingIndicatorView(Context context) {super(context);initAttributes(null,0);
    }
    public SLoadingIndicatorView(Context context, AttributeSet attrs) {super(context, attrs);initAttributes(attrs,0);}
    public SLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);initAttributes(attrs,defStyleAttr);}
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {super(context, attrs, defStyleAttr, defStyleRes);initAttributes(attrs,defStyleAttr);}
    /**
     * The flag is assigned before initAttributes because initIndicator passes it to the controller
     * it builds.
     */
    public SLoadingIndicatorView(Context context, boolean isPause) {super(context);this.paused = isPause;initAttributes(null,0);}

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {

        // Attributes are read by index: 0 is the indicator type and 1 the colour, which falls back
        // to the app's white colour resource.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SLoadingIndicatorView);
        indicatorType = a.getInt(0, SQUARE_TYPE);
        color = a.getColor(1, getResources().getColor(R.color.white));
        a.recycle();
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        initIndicator();
    }

    /**
     * Scales by display density and truncates, e.g. 45 dp at density 2.75 gives 123.75, stored as
     * 123.
     */
    private int dpToPx(int dp) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    private void initIndicator() {

        switch (indicatorType) {

            case SQUARE_TYPE:
            default: {
                // Four delay values for the controller; the loop sets them to 100, 300, 100 and
                // 400 and logs each one.
                int[] delayTimes = new int[4];
                measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                getMeasuredHeight();
                for (int i = 0; i < 4; ++i) {
                    switch (i) {
                        case 0: {
                            delayTimes[i] = 100;
                            break;
                        }
                        case 1: {
                            delayTimes[i] = 300;
                            break;
                        }
                        case 2: {
                            delayTimes[i] = 100;
                            break;
                        }
                        case 3: {
                            delayTimes[i] = 400;
                            break;
                        }
                    }
                    Log.i(TAG, "applyIndicator: " + delayTimes[i]);
                }
                // The controller receives the delays, the current pause state and the context;
                // drawIndicator later casts back to this type.
                indicator = new DelayedIndicatorController(delayTimes,this.paused,getContext());
                bringToFront();
                break;
            }

        }
        // Runs for every type, so the controller's getTarget returns this view and it can read the
        // view's size and post invalidations.
        indicator.setTarget(this);
    }

    /**
     * Cancels rather than ends running animators; onWindowVisibilityChanged uses this when the
     * window becomes GONE.
     */
    public void stopAnimation() {
        if (indicator != null) {
            indicator.applyStatus(BaseIndicatorController.AnimStatus.CANCEL);
        }
    }

    public void startAnimation() {

        // Do not start animation if the indicator hasn't been laid out.
        if (!hasLaidOut) {
            return;
        }

        if (indicator != null) {
            indicator.applyStatus(BaseIndicatorController.AnimStatus.START);
        }
    }

    /**
     * Clears the pause flag and starts idle animators; it does not check hasLaidOut, but
     * applyStatus does nothing while the animators are still null.
     */
    public void resume() {
        this.paused = false;
        indicator.applyStatus(BaseIndicatorController.AnimStatus.START);
    }

    /**
     * Sets the pause flag and ends running animators, which moves them to their end values.
     */
    public void pause() {
        this.paused = true;
        indicator.applyStatus(BaseIndicatorController.AnimStatus.END);
    }

    /**
     * Returns the current indicator drawn.
     *
     * @return BaseIndicatorController
     */
    public BaseIndicatorController getController() {
        return indicator;
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only on re-attachment after the first layout; on the first attach the animators
        // do not exist yet.
        if (hasLaidOut) {
            indicator.applyStatus(BaseIndicatorController.AnimStatus.START);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends rather than cancels, so running animators finish at their end values when the view
        // leaves the window.
        indicator.applyStatus(BaseIndicatorController.AnimStatus.END);
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Animators are built once, on the first layout, so the view already has a size when
        // createAnimators runs; later layouts reuse them.
        if (!hasLaidOut) {
            hasLaidOut = true;
            setupAnimators();
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions start from 45 dp in pixels, and measureSize then applies the parent's
        // constraint.
        setMeasuredDimension(measureSize(dpToPx(DEFAULT_SIZE_DP), widthMeasureSpec),
            measureSize(dpToPx(DEFAULT_SIZE_DP), heightMeasureSpec));
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE stops animation here; INVISIBLE and VISIBLE both go to startAnimation.
        if (visibility == GONE) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }

    /**
     * Takes effect on the next draw, when drawIndicator copies the flag into the controller; the
     * animators are left as they are.
     */
    public void setIsPause(boolean isPause){
        this.paused = isPause;
        postInvalidate();
    }

    @Override public void setVisibility(int v) {
        // Acts only on a real change, so repeated calls neither restart nor end animators; GONE
        // and INVISIBLE both end them.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                indicator.applyStatus(BaseIndicatorController.AnimStatus.END);
            } else {
                indicator.applyStatus(BaseIndicatorController.AnimStatus.START);
            }
        }
    }

    public void setVisibility(int v, boolean skipAnimation) {
        // Records that a visibility request was made and stores the second argument in
        // visibleRequested, then applies the visibility through setVisibility.
        this.visibilityRequested = true;
        this.visibleRequested = skipAnimation;
        setVisibility(v);
    }

    public void drawIndicator(Canvas canvas) {
        ((DelayedIndicatorController)indicator).paused = this.paused;
        indicator.draw(canvas, paint);
    }

    /**
     * EXACTLY takes the spec size, AT_MOST the smaller of default and spec, and UNSPECIFIED the
     * default; e.g. a default of 123 px with AT_MOST 100 gives 100.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    public void setupAnimators() {
        indicator.initAnimators();
    }
}
