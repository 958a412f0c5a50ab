/*
 * Builds the top bar of the video call screen from view_call_video_top: the peer's round avatar
 * and name, a follow button, a switch-camera icon and a call-state line. Callers fill the avatar
 * and name from either an InviteCalledUserInfo or a SendCallCustomParam, toggle the two buttons
 * and the state line, and register a CallControlListener. Taps on the follow and switch-camera
 * buttons reach onClick, which turns them into OperationType.Follow or OperationType.ChangeCamera
 * for that listener.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;

import unnamed.AvCallController;
import unnamed.CallControlListener;
import com.bumptech.glide.Glide;
import unnamed.StringUtils2;

/**
 * Description :视频聊天 页面顶部View（用户信息 ：昵称  头像）
 */

public class CallVideoTopView extends LinearLayout implements View.OnClickListener {

    public RelativeLayout callLayout;
    public LinearLayout userInfoLayout;
    public TextView nameText;
    public CircleImageView headView;
    public RoundButton followButton;
    public TextView stateText;
    public ImageView changeCameraView;
    /**
     * Receives the operations from onClick; while it is null, taps on both buttons are dropped.
     */
    public CallControlListener controlListener;
    public AvCallController callControl;

    public CallVideoTopView(Context context) {
        super(context);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Called by every constructor, so the fields above are set before any public method runs; the
     * methods that do not null-check their view depend on this. Inflating with this as root
     * attaches the layout's children directly to this LinearLayout.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_top, this);
        callLayout = (RelativeLayout) findViewById(R.id.ll_call_layout);
        userInfoLayout=(LinearLayout)findViewById(R.id.ll_topuserinfo);
        nameText = (TextView) findViewById(R.id.tv_name);
        headView = (CircleImageView) findViewById(R.id.civ_userhead);
        followButton = (RoundButton) findViewById(R.id.rb_follow);
        stateText = (TextView) findViewById(R.id.tv_call_state);
        changeCameraView = (ImageView) findViewById(R.id.iv_changecamera);
        changeCameraView.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    /**
     * A null argument leaves the bar untouched. The avatar is replaced only for a non-empty URL,
     * so an old image stays when the URL is empty; the name falls back to the user number when the
     * nickname is empty.
     */
    public void showInviteUserInfo(InviteCalledUserInfo inviteCalledUserInfo){
        if(inviteCalledUserInfo==null)return;
        userInfoLayout.setVisibility(View.VISIBLE);
        if (!StringUtils2.isEmpty(inviteCalledUserInfo.getHeadUrl())) {
            // Memory cache is skipped, so every call reloads through the disk cache, which keeps
            // the downloaded source; dontAnimate shows the image without a fade.
            Glide.with(getContext()).load(inviteCalledUserInfo.getHeadUrl())
                    .asBitmap()
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(headView);
        }
        if (!StringUtils2.isEmpty(inviteCalledUserInfo.getNickName())) {
            nameText.setText(inviteCalledUserInfo.getNickName());
        }else {
            nameText.setText(inviteCalledUserInfo.getUserNum());
        }
    }

    /**
     * Unlike showInviteUserInfo, this neither makes the user-info block visible nor has a name
     * fallback: an empty nickname leaves the previous name in place.
     */
    public void showCustomParam(SendCallCustomParam videoCallCustomParam){
        if(videoCallCustomParam==null){
            return;
        }
        if (!StringUtils2.isEmpty(videoCallCustomParam.headpho)) {
            Glide.with(getContext()).load(videoCallCustomParam.headpho)
                    .asBitmap()
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(headView);
        }
        if (!StringUtils2.isEmpty(videoCallCustomParam.nickname)) {
            nameText.setText(videoCallCustomParam.nickname);
        }
    }

    /**
     * GONE also frees the view's space in the layout, unlike INVISIBLE; the same holds for the
     * other hide methods below.
     */
    public void hideFollowButton(){
        if(followButton!=null){
            followButton.setVisibility(GONE);
        }
    }
    public void showChangeCameraButton(){
        if(changeCameraView!=null){
            changeCameraView.setVisibility(VISIBLE);
        }
    }

    public void showFollowButton(){
        if(followButton!=null){
            followButton.setVisibility(VISIBLE);
        }
    }

    public void hideChangeCameraButton(){
        if(changeCameraView!=null){
            changeCameraView.setVisibility(GONE);
        }
    }
    /**
     * showUserInfoAndState brings the avatar and name back; both methods leave the state line
     * visible.
     */
    public void showCallStateOnly(){
        userInfoLayout.setVisibility(GONE);
        stateText.setVisibility(VISIBLE);
    }

    public void showUserInfoAndState(){
        userInfoLayout.setVisibility(VISIBLE);
        stateText.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Without a listener a tap does nothing. Only the two views registered in initView send
        // clicks here, so other ids need no case.
        if(controlListener==null)return;
        switch (view.getId()) {
            case R.id.iv_changecamera:
                controlListener.onOperation(OperationType.ChangeCamera);
                break;
            case R.id.rb_follow:
                controlListener.onOperation(OperationType.Follow);
                break;
        }
    }

    public void setCallControl(AvCallController avCallController) {
        callControl = avCallController;
    }

    /**
     * Forces the state line visible on every update, so a status change undoes an earlier hide of
     * stateText.
     */
    public void setCallStatus(String string) {
        if (stateText != null) {
            stateText.setVisibility(VISIBLE);
            stateText.setText(string);
        }
    }

    /**
     * Boolean form of showChangeCameraButton and hideChangeCameraButton.
     */
    public void setCamearImageVisiable(boolean visiable) {
        if (visiable) {
            changeCameraView.setVisibility(VISIBLE);
        } else {
            changeCameraView.setVisibility(GONE);
        }
    }

    /**
     * Puts the bundled user_mysterious_pic drawable in the avatar regardless of any URL loaded
     * before; unlike the URL loads it keeps the memory cache on and does not force a bitmap.
     */
    public void setInviteCallTopHeadPho() {
        int headpho = R.drawable.user_mysterious_pic;
        Glide.with(getContext()).load(headpho)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .priority(Priority.HIGH)
                .into(headView);
    }

    /**
     * Replaces any earlier listener; passing null makes onClick ignore taps.
     */
    public void setOnControlListener(CallControlListener listener) {
        controlListener = listener;
    }
}
