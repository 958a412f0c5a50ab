package com.mm.michat.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import unnamed.ConversationInfo;
import unnamed.ItemClickListener;

/**
 * One unread conversation of the home screen's carousel: the sender's photo and name. A tap
 * hands the sender's id to the listener (type 1).
 */
public class ViewUnreadMessage extends LinearLayout {
    private final ImageView headView;
    private final TextView nameView;
    private ConversationInfo conversionBean;

    public ViewUnreadMessage(Context context) {
        this(context, null);
    }

    public ViewUnreadMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        headView = new ImageView(context);
        headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(headView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setPadding(size / 4, 0, 0, 0);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setView(final ConversationInfo conversation, final ItemClickListener listener) {
        conversionBean = conversation;
        nameView.setText(conversation.nickname);
        if (conversation.headpho != null && conversation.headpho.length() > 0) {
            Glide.with(getContext()).load(conversation.headpho).into(headView);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onclick(1, conversation.userId);
                }
            }
        });
    }

    public ConversationInfo getConversionBean() {
        return conversionBean;
    }
}
