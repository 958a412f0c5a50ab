package com.mm.michat.common.widget.CommonTabLayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.tablayout.CommonTabLayout;

import java.util.ArrayList;

import unnamed.TabEntity;
import unnamed.TabEntity2;

/**
 * The home screen's bottom tab bar: each tab may bring its own icon URLs and text colours, which
 * are applied over the resource icons whenever the selected tab changes.
 */
public class MyCommonTabLayout extends CommonTabLayout {
    private final ArrayList<TabEntity> tabs = new ArrayList<>();

    public MyCommonTabLayout(Context context) {
        super(context);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTabData(ArrayList<TabEntity> tabEntities) {
        tabs.clear();
        tabs.addAll(tabEntities);
        super.setTabData(new ArrayList<TabEntity2>(tabEntities));
        applyTabStyles();
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        applyTabStyles();
    }

    private void applyTabStyles() {
        for (int i = 0; i < tabs.size(); i++) {
            TabEntity tab = tabs.get(i);
            boolean selected = i == getCurrentTab();
            String url = selected ? tab.iconUrl : tab.grayIconUrl;
            ImageView icon = getIconView(i);
            if (icon != null && !TextUtils.isEmpty(url)) {
                Glide.with(getContext()).load(url).into(icon);
            }
            TextView title = getTitleView(i);
            String color = selected ? tab.selectedTextColor : tab.textColor;
            if (title != null && !TextUtils.isEmpty(color)) {
                title.setTextColor(Color.parseColor(color));
            }
        }
    }
}
