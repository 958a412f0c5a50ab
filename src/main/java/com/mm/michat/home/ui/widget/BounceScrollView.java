/*
 * A ScrollView that stretches its header image as the user pulls down from the top, and shifts its
 * content while scrolled to either edge; both snap back on release. It expects its first child to
 * be a ViewGroup whose own first child is the image. dispatchTouchEvent watches raw movement and,
 * once a vertical drag is recognised, passes every event to handleTouch. On a move, handleTouch
 * saves the content bounds in originalRect, shifts the content and calls setZoom. On up or cancel
 * it runs resetZoom, restoreLayout and resetState in turn.
 */
package com.mm.michat.home.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * des  : 拉动 图片bouncescrollview
 */
public class BounceScrollView extends ScrollView {
    public static final String TAG = "BounceScrollView";

    /**
     * Y of the previous handled move; handleTouch subtracts the current Y from it to get each
     * step's offset.
     */
    public float lastY;
    /**
     * Finger Y where the zoom pull began, taken while scrollY is 0 and no pull is active; zoom
     * amount is measured from here.
     */
    public float startY = 0f;
    /**
     * Image size before any zoom, captured on the first handled touch; setZoom does nothing while
     * either is zero or less.
     */
    public int originalWidth;
    public int originalHeight;
    public Boolean pulling = false;
    public View contentView;
    public View imageView;
    /**
     * Content bounds before the edge shift; an empty rect means there is nothing to restore.
     */
    public Rect originalRect = new Rect();

    /**
     * False on the first handled move of a gesture, so that move's offset is zeroed; lastY still
     * holds the previous gesture's value then.
     */
    public boolean isMoving = false;
    public float lastTouchX = 0f, lastTouchY = 0f, touchX = 0f, touchY = 0f, deltaX = 0f, deltaY = 0f;
    public boolean isDragging = false;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // The cast below fails unless the first child is a ViewGroup.
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (getChildAt(0) != null) {
            contentView = getChildAt(0);
            ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildAt(0) != null) {
                imageView = content.getChildAt(0);
            }
        }
    }

    /**
     * 处理Touch
     **/
    public void handleTouch(MotionEvent ev) {
        // Measured lazily because sizes are not known at inflation time.
        if (originalWidth <= 0 || originalHeight <= 0) {
            originalWidth = imageView.getMeasuredWidth();
            originalHeight = imageView.getMeasuredHeight();
        }
        float curY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                resetZoom();
                if (hasSavedLayout()) {
                    restoreLayout();
                }
                isMoving = false;
                resetState();
                break;
            case MotionEvent.ACTION_MOVE:
                curY = ev.getY();
                // Positive when the finger moves up.
                int deltaY = (int) (lastY - curY);// 偏移
                if (!isMoving) {
                    deltaY = 0;
                }
                lastY = curY;
                if (isAtScrollEdge()) {//滑到顶部或者底部
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    // Moves the content by half the finger step, e.g. finger down 20px gives
                    // deltaY -20 and top +10; integer division truncates, so -3 gives -1.
                    contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY / 2, contentView.getRight(), contentView.getBottom() - deltaY / 2);
                }
                isMoving = true;
                // Once pulling, startY stays fixed for the rest of the gesture; if not pulling and
                // scrolled away from the top, zooming is skipped.
                if (!pulling) {
                    if (getScrollY() == 0){
                        startY = ev.getY();
                    }else{
                        break;
                    }
                }
                curY = ev.getY();
                // E.g. finger 100px below startY gives 60, so setZoom(61); a negative value means
                // the finger is above the start and the zoom is left unchanged.
                int deltaZoom = (int) ((curY - startY) * 0.6);
                if (deltaZoom >= 0) {
                    pulling = true;
                    setZoom(deltaZoom + 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重置缩放
     */
    public void resetZoom() {
        // Extra width now on the image; the duration is 0.7 ms per extra pixel (100px gives 70
        // ms), and the zoom animates from delta down to 0.
        final float delta = imageView.getMeasuredWidth() - originalWidth;
        double rate = 0.7;
        ValueAnimator animator = ObjectAnimator.ofFloat(new float[]{0f, 1f});
        animator.setDuration((long) (delta * rate));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setZoom(delta - value * delta);
            }
        });
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = ev.getX();
        touchY = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = touchX - lastTouchX;
            deltaY = touchY - lastTouchY;
            // A drag starts only when the vertical step exceeds 12px and outweighs the horizontal
            // step. It stays on until ACTION_UP or ACTION_CANCEL calls resetState.
            if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12f) {
                isDragging = true;
            }
        }
        lastTouchX = touchX;
        lastTouchY = touchY;

        if (isDragging) {
            if (contentView != null) {
                handleTouch(ev);
            }
        }

        // Always handed to ScrollView, so normal scrolling runs alongside the bounce.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        // Child views exist once inflation finishes, so initViews can find them here.
        initViews();
        super.onFinishInflate();
    }

    /**
     * 缩放
     *
     * @param deltaZoom 缩放的量
     */
    public void setZoom(float deltaZoom) {
        if (originalHeight <= 0 || originalWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = (int) (originalWidth + deltaZoom);
        // Height keeps the aspect ratio, e.g. 400x300 with deltaZoom 100 becomes 500x375, and a
        // left margin of -50 keeps it centred; the parent must supply MarginLayoutParams for the
        // cast.
        lp.height = (int) (originalHeight * ((originalWidth + deltaZoom) / (float) originalWidth));
        ((MarginLayoutParams) lp).setMargins(-(lp.width - originalWidth) / 2, 0, 0, 0);
        imageView.setLayoutParams(lp);
    }

    /**
     * 是否到达顶部或者底部
     */
    public boolean isAtScrollEdge(){
        // Largest possible scrollY, so equality with it means the bottom edge.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }

    /**
     * 复原重置
     */
    public void restoreLayout() {
        // Starts a 200 ms slide, then lays the content back at its saved bounds at once; clearing
        // the rect makes the next edge pull record fresh bounds.
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        anim.setDuration(200);
        contentView.startAnimation(anim);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    // 判断是否需要动画效果
    public boolean hasSavedLayout() {
        return !originalRect.isEmpty();
    }

    private void resetState() {
        // Clearing isDragging stops handleTouch calls until a new drag crosses the threshold.
        lastTouchX = 0;
        lastTouchY = 0;
        deltaX = 0;
        deltaY = 0;
        isDragging = false;
    }
}
