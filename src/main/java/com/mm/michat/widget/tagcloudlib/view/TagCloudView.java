/*
 * Lays out the adapter's views on a sphere and turns it by a fixed step every FRAME_MS. setAdapter
 * rebuilds both the child views and TagCloudLayout's tags from the adapter, then starts the frame
 * loop. Each run() turns the layout by stepX and stepY and calls requestLayout. onLayout then
 * places every child from its tag's flat position and applies the tag's scale and alpha. The loop
 * is stopped on detach and on any visibility change, and is restarted on attach or when the view
 * becomes visible, but only once an adapter is set.
 */
package com.mm.michat.widget.tagcloudlib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.CardAdapter;
import unnamed.TagCloudLayout;

/**
 * Shows the adapter's views on a slowly turning 3D sphere: nearer items are larger and more
 * opaque.
 */
public class TagCloudView extends ViewGroup implements Runnable {
    /**
     * Delay between frames in milliseconds; 50 ms gives at most 20 frames per second.
     */
    public static final long FRAME_MS = 50;
    /**
     * Holds one Tag per child view, in the same order as the views are added, so onLayout can pair
     * tag i with its view.
     */
    public TagCloudLayout tagCloud = new TagCloudLayout(new ArrayList<Tag>(), TagCloudLayout.DEFAULT_RADIUS);
    public CardAdapter adapter;
    public Handler handler = new Handler(Looper.getMainLooper());
    public float stepX = 0.5f;
    public float stepY = 0.5f;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CardAdapter adapter) {
        this.adapter = adapter;
        // Old views and old tags are both cleared, so the two lists stay the same length and in
        // the same order.
        removeAllViews();
        tagCloud.clearTags();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(getContext(), i, this);
            tagCloud.addTag(new Tag(view, 1));
            addView(view);
        }
        tagCloud.arrange(true);
        // Removing before posting keeps at most one frame pending, even if setAdapter is called
        // again while the loop is running.
        handler.removeCallbacks(this);
        handler.postDelayed(this, FRAME_MS);
    }

    @Override
    public void run() {
        tagCloud.setRotation(stepX, stepY);
        tagCloud.refreshRotation();
        requestLayout();
        // The next frame is queued only while the view is visible and attached. Otherwise the loop
        // stops until setVisibility or onAttachedToWindow posts it again.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            handler.postDelayed(this, FRAME_MS);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any pending frame is cancelled first, so switching between visible and hidden never
        // leaves two loops running.
        handler.removeCallbacks(this);
        if (visibility == VISIBLE && adapter != null) {
            handler.postDelayed(this, FRAME_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(this);
        if (getVisibility() == VISIBLE && adapter != null) {
            handler.postDelayed(this, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with UNSPECIFIED, so each takes its natural size whatever size the
        // cloud itself has.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        // Maps the layout's coordinates to pixels: half of the shorter side spans two radii. For a
        // 400x300 view, centerX is 200, centerY is 150, and unit is 150 / (2 * DEFAULT_RADIUS).
        float unit = Math.min(centerX, centerY) / (float) (TagCloudLayout.DEFAULT_RADIUS * 2);
        for (int i = 0; i < tagCloud.tags.size(); i++) {
            Tag tag = tagCloud.getTag(i);
            View view = tag.view;
            // The view's centre is placed at the view centre plus the tag's flat offset scaled by
            // unit, which is why half the measured width is subtracted.
            int left = centerX + (int) (tag.flatX * unit) - view.getMeasuredWidth() / 2;
            int top = centerY + (int) (tag.flatY * unit) - view.getMeasuredHeight() / 2;
            view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            view.setScaleX(tag.scale);
            view.setScaleY(tag.scale);
            view.setAlpha(tag.alpha);
        }
    }
}
