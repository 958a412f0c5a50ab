/*
 * Shows a horizontal row of 14 dp circles with a white 1 px ring, one for each VipInfo flag equal
 * to "Y", in the order yellow, blue, purple, red; the row hides itself when the info is null or no
 * flag is set.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.mm.michat.personal.model.PersonalListBean;

/**
 * A row of badges, one for each VIP level the user holds: gold, blue, purple, red.
 */
public class VipImageLineView extends LinearLayout {
    /**
     * Indexed in step with the levels array built in showVipIcons.
     */
    private static final int[] COLORS = {0xFFFFC125, 0xFF3F8CFF, 0xFF9B4DFF, 0xFFFF4040};

    public VipImageLineView(Context context) {
        this(context, null);
    }

    public VipImageLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void showVipIcons(PersonalListBean.VipInfo vipInfo) {
        // Old badges go first so each call shows only the current flags.
        removeAllViews();
        if (vipInfo == null) {
            setVisibility(GONE);
            return;
        }
        String[] levels = {vipInfo.yellow, vipInfo.blue, vipInfo.purple, vipInfo.red};
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        for (int i = 0; i < levels.length; i++) {
            // Only the exact string "Y" counts; null, lower case or other values give no badge.
            if ("Y".equals(levels[i])) {
                GradientDrawable badge = new GradientDrawable();
                badge.setShape(GradientDrawable.OVAL);
                badge.setColor(COLORS[i]);
                badge.setStroke(1, Color.WHITE);
                View icon = new View(getContext());
                icon.setBackground(badge);
                LayoutParams params = new LayoutParams(size, size);
                // A quarter-badge gap after each badge, e.g. 42 px at density 3 gives 10 px by
                // integer division.
                params.rightMargin = size / 4;
                addView(icon, params);
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }
}
