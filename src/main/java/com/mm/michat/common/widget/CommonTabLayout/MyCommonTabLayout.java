package com.mm.michat.common.widget.CommonTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.framework.tablayout.CommonTabLayout;

import unnamed.TabEntity;
import unnamed.TabEntity2;

/**
 * The home screen's bottom tab bar: tabs may bring icon URLs and text colours of their own, and
 * each tab can show an unread badge (a dot, or a count) at its top right.
 */
public class MyCommonTabLayout extends CommonTabLayout {
    private final SparseArray<TextView> badges = new SparseArray<>();

    public MyCommonTabLayout(Context context) {
        super(context);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateTabs() {
        super.updateTabs();
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            TabEntity2 entity = tabs.get(i);
            if (!(entity instanceof TabEntity)) {
                continue;
            }
            TabEntity tab = (TabEntity) entity;
            final TextView view = (TextView) getChildAt(i);
            boolean selected = i == getCurrentTab();
            String color = selected ? tab.selectedTextColor : tab.textColor;
            if (!TextUtils.isEmpty(color)) {
                view.setTextColor(Color.parseColor(color));
            }
            String url = selected ? tab.iconUrl : tab.grayIconUrl;
            if (!TextUtils.isEmpty(url)) {
                Glide.with(getContext()).load(url).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        view.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
                    }
                });
            }
        }
    }

    /**
     * The badge of a tab, made on first use; hidden until showMsg.
     */
    public TextView getTitleView(int position) {
        TextView badge = badges.get(position);
        if (badge == null) {
            badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.RED);
            background.setCornerRadius(dp(9));
            badge.setBackground(background);
            badge.setMinWidth(dp(8));
            badge.setMinHeight(dp(8));
            badge.setVisibility(GONE);
            badges.put(position, badge);
        }
        return badge;
    }

    /**
     * Shows the badge of a tab: the count, or a dot when the count is 0 or less.
     */
    public void showMsg(int position, int count) {
        TextView badge = getTitleView(position);
        badge.setText(count > 0 ? (count > 99 ? "99+" : String.valueOf(count)) : "");
        badge.setVisibility(VISIBLE);
        invalidate();
    }

    public void hideMsg(int position) {
        getTitleView(position).setVisibility(GONE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < badges.size(); i++) {
            TextView badge = badges.valueAt(i);
            View tab = getChildAt(badges.keyAt(i));
            if (tab == null || badge.getVisibility() != VISIBLE) {
                continue;
            }
            badge.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            badge.layout(0, 0, badge.getMeasuredWidth(), badge.getMeasuredHeight());
            canvas.save();
            canvas.translate(tab.getLeft() + tab.getWidth() / 2 + dp(8), tab.getTop() + dp(2));
            badge.draw(canvas);
            canvas.restore();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
