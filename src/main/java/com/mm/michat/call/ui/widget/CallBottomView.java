/*
 * Bottom bar of the call screen that switches among three panels: the in-call control row, the
 * nested CallAcceptView for an incoming call, and the simulated-call prompt. showAcceptView,
 * showControlLayout, resetToControlLayout and showSimulateCalledLayout each leave exactly one of
 * the three visible. Taps on the bar's icons become OperationType values for the
 * CallControlListener. After a mute or speaker tap, that icon is redrawn from the AvCallController
 * state. updateCallMode, setMicMute and setHandsFree keep the icons and beauty panels in step when
 * the call changes from outside.
 */
package com.mm.michat.call.ui.widget;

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

import unnamed.AvCallController;
import unnamed.CallControlListener;

public class CallBottomView extends LinearLayout implements View.OnClickListener {

    public LinearLayout beautyLayout;
    public LinearLayout beautyDetailLayout;
    /**
     * Nested answer/reject row; it receives the same listener through setOnControlListener.
     */
    public CallAcceptView callAcceptView;
    public LinearLayout simulateCalledLayout;

    public LinearLayout controlLayout;
    public LinearLayout closeCameraLayout;
    public ImageView loudspeakerIcon;
    public ImageView muteIcon;
    public ImageView beautyIcon;
    public ImageView sendGiftIcon;
    public ImageView closeCameraIcon;
    public ImageView packupIcon;
    public ImageView hangupIcon;
    public LinearLayout sendGiftLayout;
    public MyBeautyControlView beautyControlView;
    public TextView simulateCallTips;
    public ImageView rejectSimulateIcon;
    public ImageView acceptSimulateIcon;

    /**
     * Read after mute and speaker taps to pick the icon, so setCallControl must be called before
     * those taps.
     */
    public AvCallController callControl;
    public CallControlListener controlListener;

    public CallBottomView(Context context) {
        super(context);
        initViews();
    }

    public CallBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CallBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The control icons and the camera layout are looked up inside controlLayout, so their ids
     * resolve within that row. The accept view, the simulated-call views and the beauty panel are
     * found in the whole inflated tree.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control_layout);
        closeCameraLayout = (LinearLayout) controlLayout.findViewById(R.id.layout_close_camera);
        beautyLayout = (LinearLayout) findViewById(R.id.ll_beauty);
        beautyDetailLayout = (LinearLayout) findViewById(R.id.ll_beautifuldetail);
        loudspeakerIcon = (ImageView) controlLayout.findViewById(R.id.iv_loudspeaker);
        muteIcon = (ImageView) controlLayout.findViewById(R.id.iv_muted);
        beautyIcon = (ImageView) controlLayout.findViewById(R.id.iv_beauty);
        sendGiftLayout = (LinearLayout) controlLayout.findViewById(R.id.ll_sendgifts);
        sendGiftIcon = (ImageView) controlLayout.findViewById(R.id.iv_sendgifts);
        packupIcon = (ImageView) controlLayout.findViewById(R.id.iv_packup);
        hangupIcon = (ImageView) controlLayout.findViewById(R.id.iv_hangup);
        closeCameraIcon = (ImageView) controlLayout.findViewById(R.id.iv_close_camera);

        callAcceptView = (CallAcceptView) findViewById(R.id.callAcceptView);
        simulateCalledLayout = (LinearLayout) findViewById(R.id.ll_simulater_called);
        simulateCallTips = (TextView) findViewById(R.id.txt_simulate_call_tips);
        rejectSimulateIcon = (ImageView) findViewById(R.id.img_reject_simulate_called);
        acceptSimulateIcon = (ImageView) findViewById(R.id.img_accept_simulate_called);
        beautyControlView = (MyBeautyControlView) findViewById(R.id.mybeautyview);

        // These listeners cover only the bar's own icons; the accept row's icons are wired inside
        // CallAcceptView.
        loudspeakerIcon.setOnClickListener(this);
        beautyIcon.setOnClickListener(this);
        sendGiftIcon.setOnClickListener(this);
        muteIcon.setOnClickListener(this);
        packupIcon.setOnClickListener(this);
        hangupIcon.setOnClickListener(this);
        closeCameraIcon.setOnClickListener(this);
        rejectSimulateIcon.setOnClickListener(this);
        acceptSimulateIcon.setOnClickListener(this);
    }

    /**
     * The show and hide pairs check for a missing view, so each does nothing if its view was not
     * found.
     */
    public void showSendGiftLayout() {
        if (sendGiftLayout != null)
            sendGiftLayout.setVisibility(View.VISIBLE);
    }

    public void hideSendGiftLayout() {
        if (sendGiftLayout != null)
            sendGiftLayout.setVisibility(View.GONE);
    }

    public void showCloseCameraLayout() {
        if (closeCameraLayout != null)
            closeCameraLayout.setVisibility(View.VISIBLE);

    }

    public void hideCloseCameraLayout() {
        if (closeCameraLayout != null)
            closeCameraLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves only the accept row visible and hides the controls and the simulated-call prompt.
     */
    public void showAcceptView() {
        controlLayout.setVisibility(View.GONE);
        callAcceptView.setVisibility(View.VISIBLE);
        simulateCalledLayout.setVisibility(View.GONE);

    }

    public void showControlLayout() {
        controlLayout.setVisibility(View.VISIBLE);
        callAcceptView.setVisibility(View.GONE);
        simulateCalledLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the same three visibilities as showControlLayout.
     */
    public void resetToControlLayout() {
        controlLayout.setVisibility(View.VISIBLE);
        callAcceptView.setVisibility(View.GONE);
        simulateCalledLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves only the simulated-call prompt visible, whose text comes from setInviteCalledTips.
     */
    public void showSimulateCalledLayout() {
        controlLayout.setVisibility(View.GONE);
        callAcceptView.setVisibility(View.GONE);
        simulateCalledLayout.setVisibility(View.VISIBLE);


    }

    /**
     * true shows the selected mute drawable and false the normal one; unlike a tap, this does not
     * consult callControl.
     */
    public void setMicMute(boolean mute) {
        if (muteIcon != null) {
            if (mute) {
                muteIcon.setImageResource(R.drawable.ic_call_mute_selected);
            } else {
                muteIcon.setImageResource(R.drawable.ic_call_mute_nomal);
            }
        }

    }


    // mode 1 is a video call, which shows the beauty controls
    public void updateCallMode(int mode) {
        // Example: mode 1 gives the video answer icon and shows the beauty row both here and in
        // the accept view; mode 0 gives the audio icon and hides both.
        if (callAcceptView != null)
            callAcceptView.updateAnswerIcon(mode);
        if (mode == 1) {
            if (beautyLayout != null)
                beautyLayout.setVisibility(View.VISIBLE);
            if (callAcceptView != null && callAcceptView.beautyLayout != null)
                callAcceptView.showBeautyLayout();
        } else {
            if (beautyLayout != null)
                beautyLayout.setVisibility(View.GONE);
            if (callAcceptView != null && callAcceptView.beautyLayout != null)
                callAcceptView.hideBeautyLayout();
        }

    }

    /**
     * Works like setMicMute, but for the loudspeaker icon.
     */
    public void setHandsFree(boolean isHandsFree) {
        if (loudspeakerIcon != null) {
            if (isHandsFree) {
                loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
            } else {
                loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
            }
        }
    }

    public void setInviteCalledTips(String tips) {
        if (simulateCallTips != null)
            simulateCallTips.setText(tips);
    }

    public void setCallControl(AvCallController callControl) {
        this.callControl = callControl;
    }


    /**
     * Forwards the listener to callAcceptView so both rows report to the same place.
     * callAcceptView is already found by the time this runs, because the constructors set it up.
     */
    public void setOnControlListener(CallControlListener listener) {
        controlListener = listener;
        callAcceptView.setOnControlListener(controlListener);
    }

    @Override
    public void onClick(View v) {
        // Returns before any icon refresh, so with no listener a tap changes neither the call
        // state nor the icons.
        if (controlListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_beauty:
                controlListener.onOperation(OperationType.Beauty);
                break;

            case R.id.iv_sendgifts:
                controlListener.onOperation(OperationType.SendGift);
                break;

            case R.id.iv_muted:
                controlListener.onOperation(OperationType.Muted);
                // The icon comes from getMicOn(), read after the listener has run, so it reflects
                // whatever state the listener left in callControl.
                if (callControl.getMicOn())
                    muteIcon.setImageResource(R.drawable.ic_call_mute_selected);
                else
                    muteIcon.setImageResource(R.drawable.ic_call_mute_nomal);
                break;

            case R.id.iv_loudspeaker:
                controlListener.onOperation(OperationType.LoudSpeaker);
                // The icon comes from getSpeakerOn(), read after the listener has run, in the same
                // way as the mute case.
                if (callControl.getSpeakerOn())
                    loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_selected);
                else
                    loudspeakerIcon.setImageResource(R.drawable.ic_call_speaker_nomal);
                break;

            case R.id.iv_packup:
                controlListener.onOperation(OperationType.Packup);
                break;

            case R.id.iv_close_camera:
                controlListener.onOperation(OperationType.CloseCamear);
                break;

            case R.id.iv_hangup:
                controlListener.onOperation(OperationType.Hangup);
                break;

            // The simulated-call prompt reports its own reject and accept operations, separate
            // from the real call's Accept and Reject.
            case R.id.img_reject_simulate_called:
                controlListener.onOperation(OperationType.SimulaterReject);
                break;

            case R.id.img_accept_simulate_called:
                controlListener.onOperation(OperationType.SimulaterAccept);
                break;
        }
    }
}
