/*
 * Builds the row in code from two TextViews, both centred vertically inside 15dp side padding: a
 * dark 15sp label pinned left and a grey 14sp value pinned right. Their starting texts come from
 * the sLeftTextString and sRightTextString attributes. The setters are aliases that route to
 * setLeftString, setRightString or setRightTextColor and return this, so calls can be chained; the
 * getters read the texts back as strings.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.R;

/**
 * Settings row: a text on the left and a value on the right.
 */
public class SuperTextView extends RelativeLayout {

    public TextView leftView;
    public TextView rightView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast truncates rather than rounds: at density 2.625, 39.375 becomes 39.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        leftView = new TextView(context);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setTextColor(0xFF333333);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(leftView, left);
        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setTextColor(0xFF999999);
        // Right gravity keeps a multi-line value flush with the right edge.
        rightView.setGravity(Gravity.RIGHT);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(rightView, right);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
            // An absent attribute gives null, which TextView shows as empty text.
            leftView.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
            rightView.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
            a.recycle();
        }
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public SuperTextView setLeftText(CharSequence text) {
        return setLeftString(text);
    }

    public SuperTextView setLabelText(CharSequence text) {
        return setLeftString(text);
    }

    /**
     * Sets the left label, the same as the other left aliases.
     */
    public SuperTextView setText(CharSequence text) {
        return setLeftString(text);
    }

    public SuperTextView setRightString(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public SuperTextView setRightText(CharSequence text) {
        return setRightString(text);
    }

    public SuperTextView setValueText(CharSequence text) {
        return setRightString(text);
    }

    public SuperTextView setRightTextColor(int color) {
        rightView.setTextColor(color);
        return this;
    }

    /**
     * Colours only the value; the label keeps the colour it was given at creation.
     */
    public SuperTextView setValueTextColor(int color) {
        return setRightTextColor(color);
    }

    /**
     * Never null, because TextView stores empty text when it is given null, so a row without a
     * label returns "".
     */
    public String getLeftString() {
        return leftView.getText().toString();
    }

    public String getRightString() {
        return rightView.getText().toString();
    }
}
