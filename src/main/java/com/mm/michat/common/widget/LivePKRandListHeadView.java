/*
 * A small vertical cell, built in code, of a round head image above a 9 sp rank text. setData
 * fills it and records the side; a tap passes 1 for the right side or 0 otherwise, with the shown
 * rank text, to the ItemClickListener from setCallBack, and does nothing until one is set.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.framework.widget.CircleImageView;
import com.mm.zhiya.R;

import unnamed.ItemClickListener;

/**
 * One of the top three contributors shown beside a PK side: the head (or an empty seat) and the
 * rank. A tap opens the PK ranking of that side (0 this anchor's, 1 the other's).
 */
public class LivePKRandListHeadView extends LinearLayout {
    private final CircleImageView headView;
    private final TextView rankView;
    private ItemClickListener callBack;
    private boolean rightSide;

    public LivePKRandListHeadView(Context context) {
        this(context, null);
    }

    public LivePKRandListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 24 dp in pixels, e.g. 48 px at density 2.0.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        headView = new CircleImageView(context);
        addView(headView, new LayoutParams(size, size));
        rankView = new TextView(context);
        rankView.setTextSize(9);
        addView(rankView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The rank is read back from the view, so it is whatever setData set last.
                    callBack.onclick(rightSide ? 1 : 0, rankView.getText().toString());
                }
            }
        });
    }

    public void setData(boolean hasData, String headUrl, String rank, boolean rightSide) {
        this.rightSide = rightSide;
        rankView.setText(rank);
        // Glide shows the default head while loading and on failure; with no data it is set
        // directly so an earlier head is not kept.
        if (hasData) {
            Glide.with(getContext()).load(headUrl).placeholder(R.drawable.head_default).error(R.drawable.head_default).into(headView);
        } else {
            headView.setImageResource(R.drawable.head_default);
        }
    }

    public void setCallBack(ItemClickListener callBack) {
        this.callBack = callBack;
    }
}
