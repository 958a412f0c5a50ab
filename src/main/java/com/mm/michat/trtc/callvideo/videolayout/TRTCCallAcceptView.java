/*
 * A linear layout holding the incoming-call buttons. Each constructor inflates
 * view_call_accept_layout into itself and keeps the quick reply, beauty, answer and reject views
 * in public fields for outside code to use. It sets no click listeners itself. The beauty row can
 * be shown or hidden, and the answer icon switches between a video picture and an audio picture
 * according to the call mode.
 */
package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;

public class TRTCCallAcceptView extends LinearLayout {

    public LinearLayout acceptedLayout;
    public LinearLayout beautyLayout;
    public ImageView quickReplyIcon;
    public ImageView beautyIcon;
    public ImageView answerIcon;
    public ImageView rejectIcon;

    public TRTCCallAcceptView(Context context) {
        super(context);

        initView();
    }


    public TRTCCallAcceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public TRTCCallAcceptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Runs only after the superclass constructor, so getContext() is available. findViewById
     * returns null for an id missing from the layout, and the show, hide and mode methods below
     * null-check the fields before using them.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_call_accept_layout, this);

        acceptedLayout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        beautyLayout = (LinearLayout) findViewById(R.id.ll_beautiful);
        quickReplyIcon = (ImageView) findViewById(R.id.iv_quickreply);
        beautyIcon = (ImageView) findViewById(R.id.iv_beautiful);
        answerIcon = (ImageView) findViewById(R.id.iv_answer);
        rejectIcon = (ImageView) findViewById(R.id.iv_reject);

    }

    //隐藏美颜按钮
    public void hideBeautyLayout() {
        if (beautyLayout != null) {
            beautyLayout.setVisibility(GONE);
        }
    }

    //显示美颜按钮
    public void showBeautyLayout() {
        if (beautyLayout != null) {
            beautyLayout.setVisibility(VISIBLE);
        }
    }

    // 1 为视频通话，其他为语音通话
    public void setAnswerMode(int answerMode) {
        // Only exactly 1 picks the video answer icon; 0, 2 or any negative value all show the
        // audio icon.
        if (answerMode == 1) {
            if (answerIcon != null) {
                answerIcon.setImageResource(R.drawable.ic_call_answervideo);
            }
        } else {
            if (answerIcon != null) {
                answerIcon.setImageResource(R.drawable.ic_call_answeraudio);
            }
        }
    }

}
