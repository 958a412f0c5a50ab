/*
 * Turns a number-only EditText into a row of CELL_COUNT underlined cells, with one typed character
 * centred in each, painted by onDraw from getText(). The view registers itself as its own
 * TextWatcher. onTextChanged forwards each edit to the listener, and afterTextChanged repaints and
 * reports completion whenever the length reaches CELL_COUNT. The length filter caps the text at
 * CELL_COUNT, so every character always has a cell.
 */
package com.mm.michat.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.VerificationCodeListener;

/**
 * A code or PIN entry drawn as a row of four cells, one digit in each. The listener hears every
 * change and, once all cells are filled, the whole code.
 */
public class VerificationCodeEditText extends EditText implements TextWatcher {
    public static final int CELL_COUNT = 4;

    private VerificationCodeListener.OnVerificationCodeChangedListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // onDraw paints only CELL_COUNT cells, so a longer text would have characters with nowhere
        // to appear; this cap prevents that.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CELL_COUNT)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        // The background is painted outside onDraw, so it is made transparent. With the cursor
        // hidden as well, only the underlines and digits painted below are visible.
        setTextColor(Color.TRANSPARENT);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(this);
    }

    public void setOnVerificationCodeChangedListener(VerificationCodeListener.OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split evenly and each underline is inset by 15% of a cell on both sides.
        // Example: width 400 gives cells of 100, so cell 1's line runs from 115 to 185 and its
        // digit is centred at x 150.
        float cell = getWidth() / (float) CELL_COUNT;
        float gap = cell * 0.15f;
        CharSequence text = getText();
        for (int i = 0; i < CELL_COUNT; i++) {
            float left = cell * i + gap;
            float right = cell * (i + 1) - gap;
            canvas.drawLine(left, getHeight() - 2, right, getHeight() - 2, linePaint);
            // Cells beyond the current text length show only their underline.
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), (left + right) / 2, getHeight() * 0.65f, textPaint);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onVerCodeChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The digits are painted by hand from getText(), so every edit needs a repaint.
        invalidate();
        // Completion is reported whenever an edit leaves exactly CELL_COUNT characters, so
        // deleting a digit and typing it again reports the code again.
        if (listener != null && s.length() == CELL_COUNT) {
            listener.onInputCompleted(s);
        }
    }
}
