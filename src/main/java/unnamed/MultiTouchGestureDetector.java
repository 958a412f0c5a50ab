/*
 * Turns a stream of MotionEvents into one-finger drag callbacks and two-finger pinch callbacks on
 * a GestureListener. On the first event, checkSdkSupport looks up MotionEvent.getX(int) and
 * getY(int) by reflection and stores them in static fields that every detector shares; if that
 * lookup fails, onTouchEvent returns false for every event. TwoFingerGestureDetector keeps
 * per-gesture state in touchState (0 idle, 1 dragging, 2 pinching) and in pointerCount, which
 * counts pointers beyond the first. Detectors should come from create, which sets the listener
 * that the move and pinch paths call with no null check.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * MultiTouchGestureDetector
 * 手势监听
 */
public abstract class MultiTouchGestureDetector {
    /**
     * Static, so every detector shares it; this class only ever writes 1 to it.
     */
    public static float scale = 1f;
    public static boolean multiTouchSupported = false;
    /**
     * checked is set before the lookup is tried, so a failed lookup is never retried and
     * multiTouchSupported stays false for the rest of the process.
     */
    public static boolean checked = false;
    public static Method xMethod = null;
    public static Method yMethod = null;


    /**
     * Each callback returns whether it consumed the event, and onTouchEvent ORs these results into
     * its own return value. onScale receives the ratio to the previous accepted spacing, not to
     * the spacing at pinch start.
     */
    public interface GestureListener {
        // 手指移动的偏移
        boolean onMove(float dx, float dy);

        // 两指放开
        boolean onPinchEnd();

        // 两指按下
        boolean onPinchStart();

        // 捏合的比例
        boolean onScale(float f);
    }

    public static boolean isMultiTouch() {
        return multiTouchSupported;
    }

    public int touchState = 0;
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();

    public PointF downPoint = new PointF();
    public PointF downMidPoint = new PointF();
    public PointF midPoint = new PointF();

    public GestureListener listener;

    /**
     * The last accepted finger spacing in pixels. It starts at 1 and is replaced at each pinch
     * start and each accepted scale step.
     */
    public float oldDistance = 1f;
    public float scaleRatio = 1f;
    public boolean pinchStarted = false;
    public boolean hasMoved = false;
    public boolean isZooming = false;
    public int pointerCount = 0;
    public long lastUpTime = 0;

    public MultiTouchGestureDetector() {
    }


    public static Method getYMethod() {
        return yMethod;
    }

    public static Method getXMethod() {
        return xMethod;
    }



    /**
     * 单指拖动与双指缩放的手势识别
     */
    public static final class TwoFingerGestureDetector extends MultiTouchGestureDetector {
        public float lastX;
        public float lastY;
        public float lastMidX, lastMidY;
        public long downTime = 0L;
        public int viewWidth = 0;
        public int viewHeight = 0;
        public long lastScaleTime = 0l;

        public TwoFingerGestureDetector() {
        }

        /**
         * width and height are stored so that midPoint reports the view center. Passing 0 for
         * either makes it use the real midpoint of the first two fingers.
         */
        public boolean onTouchEvent(MotionEvent event, int width, int height) {
            viewWidth = width;
            viewHeight = height;
            checkSdkSupport(event);
            if (!MultiTouchGestureDetector.isMultiTouch()) {
                return false;
            }
            boolean consume = false;
            // 兼容多指
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // 单指按下事件
                case MotionEvent.ACTION_DOWN:
                    downTime = event.getEventTime();
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    this.savedMatrix.set(this.matrix);
                    this.downPoint.set(this.lastX, this.lastY);
                    this.touchState = 1;
                    // pointerCount resets on each new gesture, so a count left over from an
                    // earlier gesture does not carry forward.
                    this.pointerCount = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.pointerCount++;
                    // Only the second finger starts a pinch, and only if the fingers are more than
                    // 10 px apart; a third finger just raises the count. Both matrices are reset,
                    // which drops any earlier drag translation.
                    if (this.pointerCount == 1) {
                        this.isZooming = true;
                        MultiTouchGestureDetector.scale = 1.0f;
                        this.oldDistance = spacing(event);
                        if (this.oldDistance > 10f) {
                            this.matrix.reset();
                            this.savedMatrix.reset();
                            this.savedMatrix.set(this.matrix);
                            midPoint(this.downMidPoint, event);
                            this.touchState = 2;

                            this.pinchStarted = true;
                            consume |= this.listener.onPinchStart();
                            this.lastMidX = this.downMidPoint.x;
                            this.lastMidY = this.downMidPoint.y;
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (this.touchState == 1) {
                        float gx = event.getX();
                        float gy = event.getY();
                        this.matrix.set(this.savedMatrix);
                        // matrix holds the total translation from the down point, while onMove
                        // receives only the step since the previous move event.
                        this.matrix.postTranslate(event.getX() - this.downPoint.x, event.getY() - this.downPoint.y);
                        consume |= this.listener.onMove(gx - lastX, gy - lastY);
                        lastX = gx;
                        lastY = gy;

                        // Moves within 30 ms of the down event are reported as consumed whatever
                        // the listener returned.
                        if (event.getEventTime() - downTime < 30l) {
                            consume = true;
                        }
                    } else if (this.touchState == 2) {
                        float newDist = spacing(event);
                        this.scaleRatio = 1f;
                        long now = event.getEventTime();
                        // A scale step needs a spacing above 10 px, a change of more than 5 px
                        // from the last accepted spacing, and more than 10 ms since the last step.
                        // Example: oldDistance 200 and newDist 220 give scaleRatio 1.1, and 220
                        // becomes the new base, so successive ratios multiply to the total zoom.
                        if (newDist > 10f && (Math.abs(newDist - oldDistance) > 5f) && now - lastScaleTime > 10) {
                            lastScaleTime = now;
                            this.scaleRatio = newDist / this.oldDistance;
                            MultiTouchGestureDetector.scale = 1f;
                            this.oldDistance = newDist;
                            this.midPoint(this.midPoint, event);
                            // When the stored view size is non-zero, both midpoints are the fixed
                            // view center, so this pan delta is 0.
                            consume |= this.listener.onMove(midPoint.x - lastMidX, midPoint.y - lastMidY);
                            lastMidX = midPoint.x;
                            lastMidY = midPoint.y;
                            consume |= this.listener.onScale(this.scaleRatio);
                            this.hasMoved = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like one pointer going up. The clamp stops extra up events
                // from driving the count negative. Falling back to 1 means two fingers are still
                // down, so pinching continues.
                case MotionEvent.ACTION_POINTER_UP:
                    this.pointerCount--;
                    if (this.pointerCount < 0) {
                        this.pointerCount = 0;
                    }
                    if (this.pointerCount == 1) {
                        this.isZooming = true;
                        this.touchState = 2;
                    }
                    // With only the first finger left, onPinchEnd fires if a pinch began, and
                    // touchState becomes 0, so that finger does not drag until a new ACTION_DOWN.
                    // pinchStarted itself is cleared only on ACTION_UP.
                    if (this.pointerCount == 0) {
                        midPoint(this.downMidPoint, event);
                        this.hasMoved = false;
                        this.isZooming = false;
                        if (this.pinchStarted) {
                            consume |= this.listener.onPinchEnd();
                            this.touchState = 0;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.lastUpTime = event.getEventTime();
                    this.pinchStarted = false;
                    this.touchState = 0;
                    break;
                default:
                    break;
            }
            return consume;
        }

        /**
         * Distance between pointers 0 and 1, read through the reflected getters; the event must
         * carry at least two pointers. If a call fails, the error is logged and that axis
         * difference stays 0. Example: points (100, 100) and (160, 180) give dx -60 and dy -80, so
         * the result is 100.
         */
        public static float spacing(MotionEvent event) {
            float x = 0;
            float y = 0;
            try {
                // 兼容多指触摸
                x = (float) getXMethod().invoke(event, 0) - (float) getXMethod().invoke(event, 1);
            } catch (IllegalArgumentException e) {
                Logger.logErrorWithTag("MutiTouchGestureDetector", "distance", e);
            } catch (IllegalAccessException e) {
                Logger.logErrorWithTag("MutiTouchGestureDetector", "distance", e);
            } catch (InvocationTargetException e) {
                Logger.logErrorWithTag("MutiTouchGestureDetector", "distance", e);
            }
            try {
                y = (float) getYMethod().invoke(event, 0) - (float) getYMethod().invoke(event, 1);
            } catch (IllegalArgumentException e) {
                Logger.logErrorWithTag("MutiTouchGestureDetector", "distance", e);
            } catch (IllegalAccessException e) {
                Logger.logErrorWithTag("MutiTouchGestureDetector", "distance", e);
            } catch (InvocationTargetException e) {
                Logger.logErrorWithTag("MutiTouchGestureDetector", "distance", e);
            }
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Sums the two pointers' coordinates and halves them. When the view size is known, it
         * halves that size instead, so 1080 by 1920 gives (540, 960).
         */
        private void midPoint(PointF point, MotionEvent event) {
            float x = 0.0F;
            float y = 0;
            try {
                // 兼容多指触摸
                x = (float) getXMethod().invoke(event, 0) + (float) getXMethod().invoke(event, 1);
            } catch (IllegalArgumentException e) {
                Logger.logErrorWithTag("MutiTouchGestureDetector", "midPoint", e);
            } catch (IllegalAccessException e) {
                Logger.logErrorWithTag("MutiTouchGestureDetector", "midPoint", e);
            } catch (InvocationTargetException e) {
                Logger.logErrorWithTag("MutiTouchGestureDetector", "midPoint", e);
            }
            try {
                y = (float) getYMethod().invoke(event, 0) + (float) getYMethod().invoke(event, 1);
            } catch (Throwable e) {
                Logger.logErrorWithTag("MutiTouchGestureDetector", "midPoint", e);
            }
            // 已知视图尺寸时以视图中心作为中点
            if (viewWidth != 0 && viewHeight != 0) {
                x = viewWidth;
                y = viewHeight;
            }
            point.set(x / 2.0F, y / 2.0F);
        }
    }

    /**
     * The only place in this class that sets listener.
     */
    public static TwoFingerGestureDetector create(GestureListener listener) {
        TwoFingerGestureDetector detector = new TwoFingerGestureDetector();
        detector.listener = listener;
        return detector;
    }

    /**
     * Returns at once after the first call, even when called from another detector, because
     * checked is static.
     */
    public static void checkSdkSupport(MotionEvent event) {
        if (checked) {
            return;
        }
        checked = true;
        try {
            Method xGetter = event.getClass().getMethod("getX", new Class[]{Integer.TYPE});
            xMethod = xGetter;
            Method yGetter = event.getClass().getMethod("getY", new Class[]{Integer.TYPE});
            yMethod = yGetter;
            if ((getXMethod() != null) && (getYMethod() != null)) {
                multiTouchSupported = true;
            }
        } catch (Exception e) {
            Logger.logErrorWithTag("MutiTouchGestureDetector", "checkSDKForMuti", e);
        }
    }
}
