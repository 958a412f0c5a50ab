/*
 * Fixed tab bar. setTabData builds one TextView per entity, and weights split them into equal
 * widths. updateTabs restyles every tab from currentTab with a colour and a top icon, and onDraw
 * draws the underline below the child at currentTab. A click on a new tab selects it through
 * setCurrentTab and then tells the listener; a click on the current tab only reports a reselect.
 * Colours come from XML attributes when given, otherwise from the field defaults.
 */
package com.mm.framework.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnTabSelectListener;
import unnamed.TabEntity2;

/**
 * Row of equal-width text tabs with a line under the selected one. A click selects the tab and
 * tells the listener; a click on the selected tab reports a reselect.
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Kept parallel to the child views: child i shows tabs.get(i).
     */
    public List<TabEntity2> tabs = new ArrayList<>();
    public int currentTab;
    public OnTabSelectListener listener;
    public int indicatorColor = 0xFFFF4081;
    public int textSelectColor = 0xFF333333;
    public int textUnselectColor = 0xFF999999;
    /**
     * Text size in sp, applied when the tabs are built.
     */
    public float textSize = 15;
    /**
     * Underline thickness in pixels, set to 2 dp in the constructor; at density 3 that is 6 px.
     */
    public int indicatorHeight;
    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw when it has no background; this lets the underline be drawn.
        setWillNotDraw(false);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
            indicatorColor = a.getColor(R.styleable.CommonTabLayout_tl_indicator_color, indicatorColor);
            textSelectColor = a.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, textSelectColor);
            textUnselectColor = a.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, textUnselectColor);
            a.recycle();
        }
    }

    public void setTabData(ArrayList<? extends TabEntity2> tabEntities) {
        // Copies the list, so later changes to the caller's list cannot get out of step with the
        // child views.
        tabs = new ArrayList<TabEntity2>(tabEntities);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TabEntity2 entity = tabs.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(entity.getTabTitle());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab == position) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        // The selection changes before the listener runs, so getCurrentTab already
                        // returns the new position.
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            // Zero width with weight 1 gives each tab an equal share; four tabs in 1080 px get 270
            // px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the selection in range when the new data is shorter; currentTab 3 with two tabs
        // falls back to 0.
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        // Does not notify the listener; only clicks do.
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            TabEntity2 entity = tabs.get(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // The icon goes above the text; a resource id of 0 shows no icon.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, currentTab 0 is not below a child count of 0, so nothing is drawn.
        if (currentTab < getChildCount()) {
            View tab = getChildAt(currentTab);
            indicatorPaint.setColor(indicatorColor);
            // The paint colour is set on every draw, so setIndicatorColor takes effect on the next
            // frame.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
