/*
 * Incoming-call button row. initViews inflates view_call_accept_layout and routes taps on the
 * quick-reply, beauty, answer and reject icons to onClick, which maps each tap to an OperationType
 * for the CallControlListener. Taps are dropped while no listener is set. CallBottomView passes
 * its own listener down through setOnControlListener. updateAnswerIcon and the beauty show and
 * hide methods change only the appearance.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;

import unnamed.AvCallController;
import unnamed.CallControlListener;

public class CallAcceptView extends LinearLayout implements View.OnClickListener {

    public LinearLayout acceptedLayout;
    public LinearLayout beautyLayout;
    public ImageView quickReplyIcon;
    public ImageView beautyIcon;
    public ImageView answerIcon;
    public ImageView rejectIcon;
    public AvCallController callControl;
    public CallControlListener controlListener;

    public CallAcceptView(Context context) {
        super(context);
        initViews();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Called by every constructor. All four icons share this view as their click listener, so
     * onClick dispatches by view id.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_accept_layout, this);
        acceptedLayout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        beautyLayout = (LinearLayout) findViewById(R.id.ll_beautiful);

        quickReplyIcon = (ImageView) findViewById(R.id.iv_quickreply);
        beautyIcon = (ImageView) findViewById(R.id.iv_beautiful);
        answerIcon = (ImageView) findViewById(R.id.iv_answer);
        rejectIcon = (ImageView) findViewById(R.id.iv_reject);

        quickReplyIcon.setOnClickListener(this);
        beautyIcon.setOnClickListener(this);
        answerIcon.setOnClickListener(this);
        rejectIcon.setOnClickListener(this);
    }

    // type 1 is a video call, anything else an audio call
    public void updateAnswerIcon(int type) {

        // Example: type 2 takes the else branch and shows the audio answer icon.
        if (type == 1) {
            if (answerIcon != null)
                answerIcon.setImageResource(R.drawable.ic_call_answervideo);
        } else {
            if (answerIcon != null)
                answerIcon.setImageResource(R.drawable.ic_call_answeraudio);
        }


    }


    /**
     * Uses GONE so the row closes up; CallBottomView.updateCallMode calls this for every mode
     * other than 1.
     */
    public void hideBeautyLayout() {
        if (beautyLayout != null)
            beautyLayout.setVisibility(View.GONE);
    }

    public void showBeautyLayout() {
        if (beautyLayout != null)
            beautyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // With no listener there is nowhere to report the tap, so it is ignored.
        if (controlListener == null) {
            return;
        }

        // Each of the four icon ids maps to one operation. Any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.iv_beautiful:
                controlListener.onOperation(OperationType.Beauty);
                break;

            case R.id.iv_quickreply:
                controlListener.onOperation(OperationType.QuickReply);
                break;

            case R.id.iv_answer:
                controlListener.onOperation(OperationType.Accept);
                break;

            case R.id.iv_reject:
                controlListener.onOperation(OperationType.Reject);
                break;
        }
    }

    public void setCallControl(AvCallController callControl) {
        this.callControl = callControl;
    }


    public void setOnControlListener(CallControlListener listener) {
        controlListener = listener;
    }

}
