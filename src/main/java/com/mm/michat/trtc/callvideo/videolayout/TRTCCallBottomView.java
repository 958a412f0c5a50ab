/*
 * The bottom panel of a call screen, which switches between three states that the show methods
 * make mutually exclusive: the in-call control row, the accept view for an incoming call, and a
 * simulated-called prompt with its own accept and reject buttons. Each constructor inflates
 * view_call_video_bottom and looks up the child views. Every registered button click is turned
 * into one OperationType and passed to the listener given to setOnControlListener, which also
 * hands that same listener to the embedded accept view. The remaining methods toggle the beauty,
 * close-camera and gift rows and set the speaker and mute icons to match state supplied by the
 * caller.
 */
package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.faceunity.ui.MyBeautyControlView;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.ui.widget.CallAcceptView;

import unnamed.CallControlListener;

public class TRTCCallBottomView extends LinearLayout implements View.OnClickListener {

    public LinearLayout controlLayout, sendGiftLayout;
    public ImageView loudspeakerIcon;
    public ImageView muteIcon;
    public ImageView beautyIcon;
    public ImageView hangupIcon;
    public ImageView packupIcon;
    public ImageView closeCameraIcon;
    public ImageView sendGiftIcon;

    public ImageView simulateRejectIcon;
    public ImageView simulateAcceptIcon;
    public TextView inviteTipsText;
    public LinearLayout simulateCalledLayout;

    public LinearLayout beautyDetailLayout;
    public MyBeautyControlView beautyControlView;
    public LinearLayout beautyPanelLayout;
    public LinearLayout closeCameraLayout;

    public CallAcceptView callAcceptView;

    /**
     * Receives every operation raised by onClick; it stays null until setOnControlListener is
     * called.
     */
    public CallControlListener controlListener;

    public TRTCCallBottomView(Context context) {
        super(context);

        initView();
    }

    public TRTCCallBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public TRTCCallBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Several views are looked up inside controlLayout rather than the whole tree, so they must
     * sit within ll_control_layout in the layout. The listener registrations at the end have no
     * null checks, so each of those ids must exist or construction fails.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_call_video_bottom, this);

        controlLayout = (LinearLayout) findViewById(R.id.ll_control_layout);
        closeCameraLayout = (LinearLayout) controlLayout.findViewById(R.id.layout_close_camera);
        beautyPanelLayout = (LinearLayout) findViewById(R.id.ll_beauty);
        beautyDetailLayout = (LinearLayout) findViewById(R.id.ll_beautifuldetail);

        loudspeakerIcon = (ImageView) controlLayout.findViewById(R.id.iv_loudspeaker);
        muteIcon = (ImageView) controlLayout.findViewById(R.id.iv_muted);
        beautyIcon = (ImageView) controlLayout.findViewById(R.id.iv_beauty);

        sendGiftLayout = (LinearLayout) controlLayout.findViewById(R.id.ll_sendgifts);
        sendGiftIcon = (ImageView) controlLayout.findViewById(R.id.iv_sendgifts);

        packupIcon = (ImageView) controlLayout.findViewById(R.id.iv_packup);
        hangupIcon = (ImageView) controlLayout.findViewById(R.id.iv_hangup);
        closeCameraIcon = (ImageView) controlLayout.findViewById(R.id.iv_close_camera);


        // These views sit outside the control row, so they are found on the whole inflated tree.
        callAcceptView = (CallAcceptView) findViewById(R.id.callAcceptView);
        simulateCalledLayout = (LinearLayout) findViewById(R.id.ll_simulater_called);
        inviteTipsText = (TextView) findViewById(R.id.txt_simulate_call_tips);
        simulateRejectIcon = (ImageView) findViewById(R.id.img_reject_simulate_called);
        simulateAcceptIcon = (ImageView) findViewById(R.id.img_accept_simulate_called);

        beautyControlView = (MyBeautyControlView) findViewById(R.id.mybeautyview);

        loudspeakerIcon.setOnClickListener(this);
        beautyIcon.setOnClickListener(this);
        sendGiftIcon.setOnClickListener(this);
        muteIcon.setOnClickListener(this);
        packupIcon.setOnClickListener(this);
        hangupIcon.setOnClickListener(this);
        closeCameraIcon.setOnClickListener(this);
        simulateRejectIcon.setOnClickListener(this);
        simulateAcceptIcon.setOnClickListener(this);
    }

    /**
     * 通话方式（1 为视频通话），如果是语音通话视频美颜方式不可用
     */
    public void setCallType(int type) {
        // The answer icon is updated for every type; only the beauty visibility depends on whether
        // the type is 1.
        if (callAcceptView != null) {
            callAcceptView.updateAnswerIcon(type);
        }
        // Example: type 1 shows both the beauty panel and the accept view's beauty row, while type
        // 0 or 2 hides both.
        if (type == 1) {
            if (beautyPanelLayout != null) {
                beautyPanelLayout.setVisibility(VISIBLE);
            }
            if (callAcceptView != null && callAcceptView.beautyLayout != null) {
                callAcceptView.showBeautyLayout();
            }
        } else {
            if (beautyPanelLayout != null) {
                beautyPanelLayout.setVisibility(GONE);
            }
            if (callAcceptView != null && callAcceptView.beautyLayout != null) {
                callAcceptView.hideBeautyLayout();
            }
        }
    }

    public void hideBeautyPanel() {
        if (beautyPanelLayout != null) {
            beautyPanelLayout.setVisibility(GONE);
        }
    }

    public void showBeautyPanel() {
        if (beautyPanelLayout != null) {
            beautyPanelLayout.setVisibility(VISIBLE);
        }
    }

    //隐藏关闭摄像头
    public void hideCloseCamera() {
        if (closeCameraLayout != null) {
            closeCameraLayout.setVisibility(GONE);
        }
    }

    public void showCloseCamera() {
        if (closeCameraLayout != null) {
            closeCameraLayout.setVisibility(VISIBLE);
        }
    }

    public void hideSendGift() {
        if (sendGiftLayout != null) {
            sendGiftLayout.setVisibility(GONE);
        }
    }

    public void showSendGift() {
        if (sendGiftLayout != null) {
            sendGiftLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike the show and hide helpers above, the three state methods use controlLayout,
     * callAcceptView and simulateCalledLayout without null checks. They depend on initView having
     * found all three views.
     */
    public void showCallAccept() {
        controlLayout.setVisibility(GONE);
        callAcceptView.setVisibility(VISIBLE);
        simulateCalledLayout.setVisibility(GONE);
    }

    public void showCallControls() {
        controlLayout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
        simulateCalledLayout.setVisibility(GONE);
    }

    /**
     * Leaves the same visibility as showCallControls: the control row is shown and the other two
     * are hidden.
     */
    public void resetCallControls() {
        controlLayout.setVisibility(VISIBLE);
        callAcceptView.setVisibility(GONE);
        simulateCalledLayout.setVisibility(GONE);
    }

    public void showSimulateCalled() {
        controlLayout.setVisibility(GONE);
        callAcceptView.setVisibility(GONE);
        simulateCalledLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked id to one operation; any other id falls to default and does nothing.
        // The listener is used without a null check, so it must be set before the first click.
        switch (v.getId()) {
            case R.id.iv_loudspeaker:
                controlListener.onOperation(OperationType.LoudSpeaker);
                break;
            case R.id.iv_beauty:
                controlListener.onOperation(OperationType.Beauty);
                break;
            case R.id.iv_sendgifts:
                controlListener.onOperation(OperationType.SendGift);
                break;
            case R.id.iv_muted:
                controlListener.onOperation(OperationType.Muted);
                break;
            case R.id.iv_packup:
                controlListener.onOperation(OperationType.Packup);
                break;
            case R.id.iv_hangup:
                controlListener.onOperation(OperationType.Hangup);
                break;
            case R.id.iv_close_camera:
                controlListener.onOperation(OperationType.CloseCamear);
                break;
            case R.id.img_reject_simulate_called:
                controlListener.onOperation(OperationType.SimulaterReject);
                break;
            case R.id.img_accept_simulate_called:
                controlListener.onOperation(OperationType.SimulaterAccept);
                break;
            default:
                break;
        }
    }

    /**
     * Only the speaker picture changes here, selected for true and normal for false; no audio
     * routing happens in this view.
     */
    public void setHandsFree(boolean free) {
        if (loudspeakerIcon != null) {
            if (free) {
                loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
            } else {
                loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
            }
        }
    }

    public void setInviteCalledTips(String text) {
        if (inviteTipsText != null) {
            inviteTipsText.setText(text);
        }
    }

    /**
     * Only the mute picture changes here, selected for true and normal for false; the microphone
     * itself is not touched.
     */
    public void setMicMute(boolean muted) {
        if (muteIcon != null) {
            if (muted) {
                muteIcon.setImageResource(R.drawable.ic_call_mute_selected);
            } else {
                muteIcon.setImageResource(R.drawable.ic_call_mute_nomal);
            }
        }
    }

    /**
     * The accept view gets the same listener, so clicks from both this panel and the accept view
     * reach one handler. callAcceptView must be non-null when this is called.
     */
    public void setOnControlListener(CallControlListener controlListener) {
        this.controlListener = controlListener;
        callAcceptView.setOnControlListener(controlListener);
    }
}
