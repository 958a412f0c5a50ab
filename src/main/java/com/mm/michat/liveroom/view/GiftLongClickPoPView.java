package com.mm.michat.liveroom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

import unnamed.LiveRoomUtil;

/**
 * The tip shown when a gift is held down: the gift's image, name and what it does, with the
 * pointing triangle on the left or, for the last columns, on the right.
 */
public class GiftLongClickPoPView extends LinearLayout {
    public ImageView iv_gift;
    public TextView tv_name;
    public TextView tv_prompt;
    public View iv_triangle_left;
    public View iv_triangle_right;

    public GiftLongClickPoPView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_gift_long_click_pop, this, true);
        iv_gift = findViewById(R.id.iv_gift);
        tv_name = findViewById(R.id.tv_name);
        tv_prompt = findViewById(R.id.tv_prompt);
        iv_triangle_left = findViewById(R.id.iv_triangle_left);
        iv_triangle_right = findViewById(R.id.iv_triangle_right);
    }

    public void setData(String url, String name, String prompt) {
        LiveRoomUtil.loadDefaultImage(url, iv_gift);
        tv_name.setText(name);
        tv_prompt.setText(prompt);
    }

    /**
     * right puts the triangle under the right side of the tip.
     */
    public void setTriangle(boolean right) {
        iv_triangle_left.setVisibility(right ? INVISIBLE : VISIBLE);
        iv_triangle_right.setVisibility(right ? VISIBLE : INVISIBLE);
    }
}
