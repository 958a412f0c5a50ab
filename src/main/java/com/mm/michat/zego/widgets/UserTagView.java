/*
 * Shows a user's tag row: a level badge, a guard logo, a first-punch icon and a fan medal. Callers
 * inflate the children with initViews, store values through chained setters, then call refresh.
 * refresh passes the stored strings and child views to LiveRoomUtil.bindGuardBadge and shows or
 * hides the first-punch icon. The setters only store values, so nothing on screen changes until
 * refresh runs.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;

import unnamed.LiveRoomUtil;

public class UserTagView extends RelativeLayout {
    public String userId;
    public String level;
    public String firstPunch;
    public String fansName;
    public String medalName;
    public LinearLayout levelBgLayout;
    public ImageView guardLogo;
    public ImageView firstPunchIcon;
    public TextView levelText;
    public FrameLayout fansMedalLayout;
    public View medalBgView;
    public ImageView fansMedalIcon;
    public LinearLayout fansLevelLayout;
    public TextView fansNameText;

    public UserTagView(Context context) {
        this(context, null);
    }

    public UserTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No layout is inflated here, so every child view field stays null until initViews is called.
     */
    public UserTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before refresh, which reads firstPunchIcon directly and would fail while it is
     * still null.
     */
    public UserTagView initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_tag, this);
        levelBgLayout = findViewById(R.id.ll_level_bg);
        guardLogo = findViewById(R.id.iv_guard_logo);
        firstPunchIcon = findViewById(R.id.iv_first_punch);
        levelText = findViewById(R.id.tv_level);
        fansMedalLayout = findViewById(R.id.fl_fans_medal);
        medalBgView = findViewById(R.id.view_medal_bg);
        fansMedalIcon = findViewById(R.id.iv_fans_medal);
        fansLevelLayout = findViewById(R.id.ll_fans_level);
        fansNameText = findViewById(R.id.tv_fans_name);
        return this;
    }

    public UserTagView setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UserTagView setLevel(String level) {
        // A null or empty level is stored as "0", so refresh never passes an empty level; for
        // example, setLevel("") stores "0".
        this.level = TextUtils.isEmpty(level) ? "0" : level;
        return this;
    }

    public UserTagView setFirstPunch(String firstPunch) {
        this.firstPunch = firstPunch;
        return this;
    }

    public UserTagView setFansName(String fansName) {
        this.fansName = fansName;
        return this;
    }

    public UserTagView setMedalName(String medalName) {
        this.medalName = medalName;
        return this;
    }

    public UserTagView hideLevel() {
        // The null check makes hideLevel do nothing, instead of failing, when it is called before
        // initViews.
        if (levelBgLayout != null) levelBgLayout.setVisibility(GONE);
        return this;
    }

    public void refresh() {
        LiveRoomUtil.bindGuardBadge(getContext(), userId, level, levelBgLayout, levelText, guardLogo, fansMedalLayout, medalBgView, fansMedalIcon, fansLevelLayout, fansNameText, fansName, medalName);
        // Only the exact string "1" shows the icon, while null, "0" or "true" all hide it.
        if ("1".equals(firstPunch)) firstPunchIcon.setVisibility(VISIBLE);
        else firstPunchIcon.setVisibility(GONE);
    }
}
