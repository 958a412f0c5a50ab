/*
 * An inner WheelView draws config.itemCount pie sectors with colours, texts and loaded icons, and
 * an optional pointer image sits centred above it. Spins run through a single ValueAnimator that
 * sets the inner view's rotation and forwards each frame to the AnimatorCallback; a new spin
 * cancels the old one. startRotate runs at an even or slowing pace with no end report;
 * setFloatValues slows to a sector and calls onError(0, "") when done. The callback holds the
 * rotating flag: pointer taps and startRotate check it, startRotate, setFloatValues and reset set
 * it.
 */
package com.mm.michat.common.widget.luckwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnimatorCallback;

/**
 * The lucky turntable: a wheel of itemCount sectors (coloured in turn, each with its prize's text
 * and image) under a fixed pointer at the top. A tap on the pointer asks the listener for a spin
 * (applyImage); startRotate spins while the draw is awaited, setFloatValues turns the given number
 * of loops and stops with sector index (1-based, clockwise from the top) under the pointer, then
 * reports the stop (onError). The listener keeps the "rotating" flag (isRotating/setRotating).
 */
public class WheelSurfView extends FrameLayout {
    /**
     * One paint for sector fills, texts and icons; each use sets the colour and text settings it
     * needs first.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WheelView wheel;
    /**
     * Made on the first initPointer call and reused after.
     */
    private ImageView pointer;
    private Builder config;
    private AnimatorCallback rotateListener;
    private ValueAnimator animator;
    /**
     * Full loops added before the target angle in startRotate.
     */
    private int turnTimes = 5;
    /**
     * Slot i holds the bitmap for config.icons[i] once Glide delivers it, null until then.
     */
    private final List<Bitmap> iconBitmaps = new ArrayList<>();

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheel = new WheelView(context);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The pointer in the middle of the wheel; tapping it asks for a spin.
     */
    public void initPointer(Context context, int pointerRes) {
        // Only one pointer view is ever added; its image and click listener are replaced on each
        // call.
        if (pointer == null) {
            pointer = new ImageView(context);
            addView(pointer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        pointer.setImageResource(pointerRes);
        pointer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a spin reported by the callback is ignored, as is any tap with no
                // callback set.
                if (rotateListener != null && !rotateListener.isRotating()) {
                    rotateListener.applyImage(pointer);
                }
            }
        });
    }

    public void setConfig(Builder config) {
        this.config = config;
        // 0 means no background resource, and the previous background stays.
        if (config.backgroundRes != 0) {
            wheel.setBackgroundResource(config.backgroundRes);
        }
        iconBitmaps.clear();
        if (config.icons != null) {
            for (int i = 0; i < config.icons.size(); i++) {
                // A null slot is added before each load so the bitmap has a place when it arrives
                // and drawing can index by sector.
                iconBitmaps.add(null);
                loadIcon(i, config.icons.get(i));
            }
        }
        wheel.invalidate();
    }

    private void loadIcon(final int index, String url) {
        try {
            Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    // The index check skips a bitmap arriving after a new config shrank the list.
                    if (index < iconBitmaps.size()) {
                        iconBitmaps.set(index, bitmap);
                        wheel.invalidate();
                    }
                }

                // A failed load leaves the slot null, so that sector is drawn without an image.
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                }
            });
        } catch (Exception e) {
            // An exception while starting a load is printed and that icon is skipped.
            e.printStackTrace();
        }
    }

    public void setRotateListener(AnimatorCallback rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setTurnTimes(int turnTimes) {
        this.turnTimes = turnTimes;
    }

    /**
     * The wheel's angle that puts the middle of sector index (1-based) under the pointer.
     */
    public float angleOf(int index) {
        // With no config or a count below 1 the count is taken as 1, avoiding a division by zero.
        int count = config == null ? 1 : Math.max(config.itemCount, 1);
        float sweep = 360f / count;
        // The clockwise turn that brings the sector's middle to the top. Example with 8 sectors:
        // sweep 45, index 3 has its middle at 2*45 + 22.5 = 112.5 degrees, so the angle is 247.5;
        // index 1 gives 337.5.
        return (360f - ((index - 1) * sweep + sweep / 2f)) % 360f;
    }

    /**
     * Spins turnTimes loops towards sector index while the draw is awaited; scrollY spins evenly
     * rather than slowing down.
     */
    public void startRotate(int index, boolean scrollY) {
        if (rotateListener != null) {
            // A running spin blocks a new one, otherwise the flag is set before animating; with no
            // callback nothing blocks.
            if (rotateListener.isRotating()) {
                return;
            }
            rotateListener.setRotating(true);
        }
        // Taking the rotation modulo 360 keeps values small over repeated spins without moving the
        // wheel visibly.
        float start = wheel.getRotation() % 360f;
        // Example: turnTimes 5, angle 247.5, start 0 animates 0 to 2047.5 degrees, over 5000 ms
        // with scrollY or 3000 ms without. The end value ignores start, so the stop mod 360 is
        // always the sector angle.
        rotate(start, 360f * turnTimes + angleOf(index), scrollY ? 1000L * turnTimes : 3000L, false);
        if (!scrollY) {
            // rotate gives a spin without a stop report a linear pace; unless scrollY asks for
            // even speed, it is swapped for a slowing one here.
            animator.setInterpolator(new DecelerateInterpolator());
        }
    }

    /**
     * Turns loops more times and stops on sector index, then reports the stop.
     */
    public void setFloatValues(int loops, int index) {
        if (rotateListener != null) {
            // The flag is set without checking it, so this takes over a spin begun by startRotate;
            // rotate cancels that animator.
            rotateListener.setRotating(true);
        }
        float start = wheel.getRotation() % 360f;
        // Loops below 1 count as 1, so at least one full turn is made. Example: loops 3, index 1
        // of 8 ends at 1080 + 337.5 = 1417.5 degrees.
        rotate(start, 360f * Math.max(loops, 1) + angleOf(index), 3000L, true);
    }

    private void rotate(float from, float to, long duration, final boolean reportStop) {
        if (animator != null) {
            // Listeners go before cancel, because cancel fires onAnimationEnd and would otherwise
            // report a stop for a replaced spin.
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(reportStop ? new DecelerateInterpolator() : new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the inner view turns, so the pointer stays still.
                wheel.setRotation((float) animation.getAnimatedValue());
                if (rotateListener != null) {
                    rotateListener.onAnimationUpdate(animation);
                }
            }
        });
        if (reportStop) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (rotateListener != null) {
                        // The stop is reported through onError with code 0 and an empty message.
                        rotateListener.onError(0, "");
                    }
                }
            });
        }
        animator.start();
    }

    /**
     * Stops any spin and turns the wheel back to its start.
     */
    public void reset() {
        if (animator != null) {
            // Removing listeners first means cancelling here reports no stop.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        wheel.setRotation(0);
        if (rotateListener != null) {
            // Clears the flag so the pointer accepts taps again.
            rotateListener.setRotating(false);
        }
    }

    private class WheelView extends View {

        WheelView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn until a config with at least one sector is set.
            if (config == null || config.itemCount <= 0) {
                return;
            }
            float size = Math.min(getWidth(), getHeight());
            // The wheel spans 90 percent of the smaller side: a 600x800 view gives radius 270
            // around (300, 400).
            float radius = size / 2f * 0.9f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = 360f / config.itemCount;
            for (int i = 0; i < config.itemCount; i++) {
                // Sector i spans from the top clockwise; canvas angles start at three o'clock.
                float startAngle = -90f + i * sweep;
                paint.setStyle(Paint.Style.FILL);
                // Without colours the fill is skipped and the background shows through.
                if (config.colors != null && config.colors.length > 0) {
                    paint.setColor(config.colors[i % config.colors.length]);
                    canvas.drawArc(oval, startAngle, sweep, true, paint);
                }
                canvas.save();
                // Rotating to the sector's middle, clockwise from the top like angleOf, lets text
                // and icon be placed straight above the centre and land in their own sector.
                canvas.rotate(i * sweep + sweep / 2f, cx, cy);
                if (config.texts != null && i < config.texts.size()) {
                    paint.setColor(config.textColor);
                    paint.setTextSize(config.textSize);
                    paint.setTextAlign(Paint.Align.CENTER);
                    // Baseline at 75 percent of the radius out; a texts list shorter than
                    // itemCount leaves later sectors blank.
                    canvas.drawText(config.texts.get(i), cx, cy - radius * 0.75f, paint);
                }
                Bitmap icon = i < iconBitmaps.size() ? iconBitmaps.get(i) : null;
                if (icon != null) {
                    // The icon is a square 30 percent of the radius wide, centred halfway out,
                    // scaled from the whole bitmap.
                    float half = radius * 0.15f;
                    float iconY = cy - radius * 0.5f;
                    canvas.drawBitmap(icon, null, new RectF(cx - half, iconY - half, cx + half, iconY + half), paint);
                }
                // Undoes the rotation so the next sector starts from unrotated coordinates.
                canvas.restore();
            }
        }
    }

    /**
     * What the wheel shows: sector colours (used in turn), each sector's text and image url, the
     * text size and colour, the spin speed, the wheel type and its background.
     */
    public static class Builder {
        /**
         * Used in turn: 3 colours over 8 sectors give 0,1,2,0,1,2,0,1.
         */
        public Integer[] colors;
        public List<String> texts;
        public List<String> icons;
        /**
         * Passed to Paint.setTextSize, so it is in pixels.
         */
        public int textSize = 20;
        public int textColor = 0xFFFFFFFF;
        public int speed;
        public int type;
        public int backgroundRes;
        /**
         * This, not the texts or icons lists, decides the sector count, and it must be positive
         * for anything to be drawn.
         */
        public int itemCount;

        public Builder setColors(Integer[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setTexts(List<String> texts) {
            this.texts = texts;
            return this;
        }

        public Builder setIcons(List<String> icons) {
            this.icons = icons;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setSpeed(int speed) {
            this.speed = speed;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setItemCount(int itemCount) {
            this.itemCount = itemCount;
            return this;
        }

        /**
         * Returns itself; setConfig keeps this object, so later setter calls show at the next
         * redraw, though icons are loaded only in setConfig.
         */
        public Builder build() {
            return this;
        }
    }
}
