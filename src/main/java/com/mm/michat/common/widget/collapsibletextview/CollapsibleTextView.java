/*
 * Shows a text block with a toggle button: at most five lines with the expand label, or the full
 * text with the collapse label. setDesc sets the text and the owner view whose nowType holds the
 * state, then requests layout; onLayout counts lines once per request and, above five, posts
 * StateRunnable to apply or flip that state. Button clicks repeat this path, while taps on the
 * text go to the callback.
 */
package com.mm.michat.common.widget.collapsibletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

import unnamed.ItemClickListener;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    public static final int DEFAULT_MAX_LINES = 5;
    public static final int COLLAPSED_MAX_LINES = 5;
    /**
     * Read and written on the owner passed to setDesc, not necessarily this view; it names what
     * the next button click will do, so STATE_EXPANDED is held while the text is cut to five
     * lines.
     */
    public int nowType;
    public static final int STATE_NONE = 0;
    public static final int STATE_EXPANDED = 1;
    public static final int STATE_COLLAPSED = 2;
    public boolean toggleRequested = false;
    public int descCount = 0;
    public CollapsibleTextView stateOwner;
    public String collapseText = "收起";
    public String expandText = "查看全文";
    public ItemClickListener callback;
    /**
     * Reset by setDesc and by each button click so that the next onLayout counts lines exactly
     * once.
     */
    public boolean layoutDone;

    public TextView contentView;
    public TextView spreadButton;

    public int getNowType() {
        return nowType;
    }

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View v = inflate(context, R.layout.view_collapsible_textview, this);
        v.setPadding(0, -1, 0, 0);

        contentView = (TextView) v.findViewById(R.id.tv_context);
        spreadButton = (TextView) v.findViewById(R.id.btn_spread);
        spreadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both flags must be set before requestLayout, or onLayout would skip the line count and
        // StateRunnable would not flip the state.
        layoutDone = false;
        // Request state toggle
        toggleRequested = true;
        requestLayout();
    }

    // Decides once per layout pass whether the text needs the spread button
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!layoutDone) {
            layoutDone = true;
            // stateOwner is used here, so setDesc must run before the first layout pass. Three
            // lines of text, for example, hide the button, and the limit of six lets all three
            // show.
            if (contentView.getLineCount() <= DEFAULT_MAX_LINES) {
                spreadButton.setVisibility(GONE);
                contentView.setMaxLines(DEFAULT_MAX_LINES + 1);
                stateOwner.setNowType(STATE_NONE);
            } else {
                // Posting runs the max-line and label changes after this pass ends, so they
                // request a fresh layout.
                post(new StateRunnable());
            }
        }
    }

    public class StateRunnable implements Runnable {
        @Override
        public void run() {
            // Only the first description applies the stored state without a click. Later setDesc
            // calls keep whatever the owner already holds, unless the owner holds no state.
            if (!toggleRequested && (descCount == 1 || stateOwner.getNowType() == STATE_NONE)) {
                // New layout
                if (stateOwner.getNowType() == STATE_COLLAPSED || stateOwner.getNowType() == STATE_NONE) {
                    contentView.setMaxLines(DEFAULT_MAX_LINES);
                    spreadButton.setVisibility(VISIBLE);
                    spreadButton.setText(expandText);
                    stateOwner.setNowType(STATE_EXPANDED);
                } else if (stateOwner.getNowType() == STATE_EXPANDED) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    spreadButton.setVisibility(VISIBLE);
                    spreadButton.setText(collapseText);
                    stateOwner.setNowType(STATE_COLLAPSED);
                } else
                    stateOwner.setNowType(STATE_NONE);
            } else if (toggleRequested) {
                toggleRequested = false;
                if (stateOwner.getNowType() == STATE_COLLAPSED) {
                    contentView.setMaxLines(DEFAULT_MAX_LINES);
                    spreadButton.setVisibility(VISIBLE);
                    spreadButton.setText(expandText);
                    stateOwner.setNowType(STATE_EXPANDED);
                } else if (stateOwner.getNowType() == STATE_EXPANDED) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    spreadButton.setVisibility(VISIBLE);
                    spreadButton.setText(collapseText);
                    stateOwner.setNowType(STATE_COLLAPSED);
                }
            } else if (!toggleRequested) {
                int i = descCount;
            }
        }
    }

    public void setCallBack(ItemClickListener callBack) {
        callback = callBack;
    }

    public void setDesc(final CharSequence text, CollapsibleTextView owner, final Object tag, TextView.BufferType bufferType) {
        stateOwner = owner;
        contentView.setText(text, bufferType);
        // Tapping the text reports tag to the callback, if one is set, and never toggles the view.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onclick(0, tag);
                }
            }
        });
        // Keep track of the number of calls of this method
        if (descCount == 0) {
            // Seeding the owner here is what makes the first StateRunnable show the five-line
            // view.
            stateOwner.setNowType(STATE_COLLAPSED);
        }
        descCount++;
        layoutDone = false;
        requestLayout();
    }

    public void setNowType(int nowType) {
        this.nowType = nowType;
    }
}
