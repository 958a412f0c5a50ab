/*
 * The top strip of a call screen, showing the other user's avatar, name and call status line, plus
 * a switch-camera icon and a follow button. User data can come from an InviteCalledUserInfo, a
 * ReverseUserListInfoModel, a SendCallCustomParam or a JSON string. Each loads the avatar with
 * Glide when the head URL is non-empty and sets the name text. Clicks on the camera icon and the
 * follow button become ChangeCamera and Follow operations sent to the listener from
 * setOnControlListener, which must be set before either is tapped.
 */
package com.mm.michat.trtc.callvideo.videolayout;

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
import com.mm.michat.call.model.ReverseUserListInfoModel;
import com.mm.michat.chat.ui.widget.CircleImageView;

import org.json.JSONObject;

import unnamed.CallControlListener;
import com.bumptech.glide.Glide;
import unnamed.StringUtils2;

public class TRTCCallVideoTopView extends LinearLayout implements View.OnClickListener {

    public RelativeLayout callLayout;
    public LinearLayout userInfoLayout;
    public TextView nameText;
    public TextView callStateText;
    public CircleImageView headImage;
    public RoundButton followButton;
    public ImageView changeCameraIcon;

    public CallControlListener controlListener;

    public TRTCCallVideoTopView(Context context) {
        super(context);

        initView();
    }

    public TRTCCallVideoTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public TRTCCallVideoTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Only the camera icon and the follow button get click listeners here. Construction fails if
     * either id is missing from view_call_video_top.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_call_video_top, this);

        callLayout = (RelativeLayout) findViewById(R.id.ll_call_layout);
        userInfoLayout = (LinearLayout) findViewById(R.id.ll_topuserinfo);
        nameText = (TextView) findViewById(R.id.tv_name);
        headImage = (CircleImageView) findViewById(R.id.civ_userhead);
        followButton = (RoundButton) findViewById(R.id.rb_follow);
        callStateText = (TextView) findViewById(R.id.tv_call_state);
        changeCameraIcon = (ImageView) findViewById(R.id.iv_changecamera);

        changeCameraIcon.setOnClickListener(this);
        followButton.setOnClickListener(this);

    }

    /**
     * 设置被邀请用户的信息，昵称为空时显示用户号
     */
    public void setInviteUserInfo(InviteCalledUserInfo inviteCalledUserInfo) {
        // A null argument leaves the view untouched. Otherwise the user info row is made visible,
        // which the other user-info setters do not do.
        if (inviteCalledUserInfo == null) {
            return;
        }
        userInfoLayout.setVisibility(VISIBLE);
        if (!StringUtils2.isEmpty(inviteCalledUserInfo.getHeadUrl())) {
            // Loads the avatar as a bitmap, skipping the memory cache but caching the source on
            // disk, with no animation and high priority. An empty URL leaves whatever image was
            // shown before.
            Glide.with(getContext())
                    .load(inviteCalledUserInfo.getHeadUrl())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(headImage);
        }
        // An empty nickname falls back to the user number; for example, nickname "" with number
        // "123" shows "123".
        if (!StringUtils2.isEmpty(inviteCalledUserInfo.getNickName())) {
            nameText.setText(inviteCalledUserInfo.getNickName());
        } else {
            nameText.setText(inviteCalledUserInfo.getUserNum());
        }
    }

    /**
     * 设置请求通话的用户信息
     */
    public void setReverseUserInfo(ReverseUserListInfoModel reverseUserListInfoModel) {
        if (reverseUserListInfoModel == null) {
            return;
        }
        // Unlike setInviteUserInfo, this does not change the row's visibility. An empty nickname
        // keeps the name that was already shown.
        if (!StringUtils2.isEmpty(reverseUserListInfoModel.headpho)) {
            Glide.with(getContext())
                    .load(reverseUserListInfoModel.headpho)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(headImage);
        }
        if (!StringUtils2.isEmpty(reverseUserListInfoModel.nickname)) {
            nameText.setText(reverseUserListInfoModel.nickname);
        }
    }

    /**
     * 根据通话自定义参数设置用户信息
     */
    public void setCustomUserInfo(SendCallCustomParam extraInfoBean) {
        // Follows the same rules as setReverseUserInfo but reads the SendCallCustomParam fields.
        if (extraInfoBean == null) {
            return;
        }
        if (!StringUtils2.isEmpty(extraInfoBean.headpho)) {
            Glide.with(getContext())
                    .load(extraInfoBean.headpho)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(headImage);
        }
        if (!StringUtils2.isEmpty(extraInfoBean.nickname)) {
            nameText.setText(extraInfoBean.nickname);
        }
    }

    /**
     * 解析用户信息json并显示，解析失败时忽略
     */
    public void setUserInfoFromJson(String UserInfoJson) {
        // Any exception thrown while parsing or loading is caught and ignored. A failure after the
        // avatar request has started leaves the new avatar in place but keeps the old name.
        try {
            JSONObject jsonObject = new JSONObject(UserInfoJson);
            // A missing key becomes an empty string, and the avatar is read from smallheadpho. If
            // both nickname and usernum are missing, the name text is set to an empty string.
            String headpho = jsonObject.has("smallheadpho") ? jsonObject.getString("smallheadpho") : "";
            String nickname = jsonObject.has("nickname") ? jsonObject.getString("nickname") : "";
            String usernum = jsonObject.has("usernum") ? jsonObject.getString("usernum") : "";
            if (!StringUtils2.isEmpty(headpho)) {
                Glide.with(getContext())
                        .load(headpho)
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .into(headImage);
            }
            if (!StringUtils2.isEmpty(nickname)) {
                nameText.setText(nickname);
            } else {
                nameText.setText(usernum);
            }

        } catch (Exception e) {

        }
    }


    /**
     * Loads a fixed local drawable into the avatar. Unlike the URL loads, it does not call
     * asBitmap or skip the memory cache.
     */
    public void setInviteCallTopHeadPho() {
        Glide.with(getContext())
                .load(R.drawable.user_mysterious_pic)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .priority(Priority.HIGH)
                .into(headImage);
    }

    // 同时显示用户信息和通话状态文字
    public void showUserInfoAndStatus() {
        userInfoLayout.setVisibility(VISIBLE);
        callStateText.setVisibility(VISIBLE);
    }

    /**
     * Hides the user info row but keeps the status text visible.
     */
    public void showCallStatusOnly() {
        userInfoLayout.setVisibility(GONE);
        callStateText.setVisibility(VISIBLE);
    }

    public void showChangeCamera() {
        if (changeCameraIcon != null) {
            changeCameraIcon.setVisibility(VISIBLE);
        }
    }

    public void hideChangeCamera() {
        if (changeCameraIcon != null) {
            changeCameraIcon.setVisibility(GONE);
        }
    }

    public void showFollowButton() {
        if (followButton != null) {
            followButton.setVisibility(VISIBLE);
        }
    }

    public void hideFollowButton() {
        if (followButton != null) {
            followButton.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two registered in initView fall to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_changecamera:
                controlListener.onOperation(OperationType.ChangeCamera);
                break;
            case R.id.rb_follow:
                controlListener.onOperation(OperationType.Follow);
                break;
            default:
                break;
        }
    }

    /**
     * Also forces the status line visible, in case showCallStatusOnly or the layout had hidden it.
     */
    public void setCallStatus(String callStatus) {
        if (callStateText != null) {
            callStateText.setVisibility(VISIBLE);
            callStateText.setText(callStatus);
        }
    }

    /**
     * Colours the status text btn_red_hover; nothing in this class sets the colour back.
     */
    public void setCallStatusColor() {
        if (callStateText != null) {
            callStateText.setTextColor(getResources().getColor(R.color.btn_red_hover));

        }
    }


    /**
     * Has the same effect as showChangeCamera and hideChangeCamera, but changeCameraIcon is not
     * null-checked.
     */
    public void setCamearImageVisiable(boolean isSelf) {
        if (isSelf == true) {
            changeCameraIcon.setVisibility(VISIBLE);
        } else {
            changeCameraIcon.setVisibility(GONE);
        }
    }

    public void setOnControlListener(CallControlListener controlListener) {
        this.controlListener = controlListener;
    }
}
