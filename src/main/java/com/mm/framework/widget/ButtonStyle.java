/*
 * Sets up a Button with a GradientDrawable background built from XML attributes: fill colour,
 * stroke, corner radius and a pressed colour. A touch listener switches the fill to the pressed
 * colour on ACTION_DOWN and back on UP or CANCEL. The setters update both the field and the live
 * drawable. Whether the listener consumes events depends on touchConsumed, which
 * setOnClickListener clears so clicks still reach the button.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.mm.framework.R;

public class ButtonStyle extends Button {
    public GradientDrawable background;
    /**
     * While true, the touch listener consumes every event, so the Button's own handling, clicks
     * included, does not run.
     */
    public boolean touchConsumed = true;
    public float strokeWidth;
    public int normalColor;
    public int pressedColor;
    public int strokeColor;
    public float currCorner;


    public ButtonStyle(Context context) {
        this(context, null);
    }

    public ButtonStyle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first because initBackground builds the drawable from these
        // fields.
        readAttributes(attrs);
        initBackground();
    }

    private void readAttributes(AttributeSet attrs) {
        // With no attrs, every field stays 0, which gives a transparent fill, no stroke, square
        // corners and a transparent pressed colour.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ButtonStyle);
            int colorDefault = getResources().getColor(R.color.defaultColor);

            normalColor = typedArray.getColor(R.styleable.ButtonStyle_normal_color, colorDefault);
            strokeWidth = typedArray.getDimension(R.styleable.ButtonStyle_stroke_width, 0);
            strokeColor = typedArray.getColor(R.styleable.ButtonStyle_stroke_color, 0);
            // The fallback -1 is the int form of opaque white.
            pressedColor = typedArray.getColor(R.styleable.ButtonStyle_press_color, -1);
            currCorner = typedArray.getDimension(R.styleable.ButtonStyle_corner, getResources().getDimension(R.dimen.default_corner));
            typedArray.recycle();
        }
    }

    private void initBackground() {
        setGravity(Gravity.CENTER);
        background = new GradientDrawable();
        background.setColor(normalColor);
        // Stroke width is truncated to whole pixels.
        background.setStroke((int) strokeWidth, strokeColor);
        background.setCornerRadius(currCorner);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reassigns the same drawable on every touch event before the colour changes.
                ButtonStyle.this.setBackgroundDrawable(background);
                // The returned value decides whether the event is consumed or passed on to the
                // Button.
                return handleTouch(motionEvent.getAction());

            }
        });
        setBackgroundDrawable(background);
    }

    /**
     * Other actions such as MOVE leave the colour unchanged, so the pressed colour stays until UP
     * or CANCEL.
     */
    public boolean handleTouch(int action) {
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                background.setColor(normalColor);
                break;
            case MotionEvent.ACTION_UP:
                background.setColor(normalColor);
                break;
            case MotionEvent.ACTION_DOWN:
                background.setColor(pressedColor);
                break;
            default:
                break;
        }
        return touchConsumed;
    }

    public float getCurrCorner() {
        return currCorner;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setCurrCorner(float value) {
        this.currCorner = value;
        if (background != null) {
            background.setCornerRadius(value);
        }
    }

    /**
     * id is a colour resource id, resolved at call time.
     */
    public void setNormalColor(int id) {
        this.normalColor = this.getResources().getColor(id);
        if (background != null) {
            background.setColor(normalColor);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
     */
    public void setNormalColor(String color) {
        this.normalColor = Color.parseColor(color);
        if (background != null) {
            background.setColor(normalColor);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Once a click listener is set, touch events fall through to the Button; only direct field
        // assignment turns consumption back on.
        touchConsumed = false;
    }

    /**
     * Pressed-colour setters leave the drawable alone; the new colour takes effect on the next
     * ACTION_DOWN.
     */
    public void setPressedColor(int id) {
        this.pressedColor = this.getResources().getColor(id);
    }

    public void setPressedColor(String color) {
        this.pressedColor = Color.parseColor(color);
    }

    /**
     * setStroke takes width and colour together, so both are reapplied.
     */
    public void setStrokeColor(int id) {
        this.strokeColor = this.getResources().getColor(id);
        if (background != null) {
            background.setStroke((int) strokeWidth, strokeColor);
        }
    }

    public void setStrokeColor(String color) {
        this.strokeColor = Color.parseColor(color);
        if (background != null) {
            background.setStroke((int) strokeWidth, strokeColor);
        }
    }

    /**
     * The width is truncated to an int when applied, although the float field keeps the full
     * value.
     */
    public void setStrokeWidth(float value) {
        this.strokeWidth = value;
        if (background != null) {
            background.setStroke((int) value, strokeColor);
        }
    }
}
