/*
 * Shows a live-room member's profile card and turns taps on its entries into callbacks. Callers
 * configure texts, colours and hidden entries through the chained setters before the dialog shows.
 * onCreate then runs initViews, which binds views and applies that configuration and the locally
 * known member data. It then runs loadUserInfo, whose asynchronous callback overwrites follow
 * state, gender, badges, location, signature and whether the report entry works as a manage entry.
 * onClick reads isHousekeeper and housekeeperState, which only that callback sets, so taps made
 * before the reply arrives behave as a plain report.
 */
package com.mm.michat.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.zego.model.LiveCheckUserInfoEntity;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.HttpCallback2;
import unnamed.LiveRoomUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;

/**
 * 直播间用户信息弹窗
 */
public class CustomDialogSytle5 extends Dialog implements View.OnClickListener {

    /**
     * Copied from the server's is_housekeeper field in the info callback and sent as a decimal
     * string through onDialogItemClick; stays 0 until a successful reply.
     */
    public int housekeeperState;
    /**
     * Parsed with Color.parseColor in initViews; a string that method rejects throws inside
     * initViews' try, so the steps after it there are skipped.
     */
    public String nicknameColor;
    public Context context;

    /**
     * Passed to onDialogClick to tell the listener which view was tapped; onClick maps each
     * clickable view id to one value.
     */
    public enum ENUM_CLICK_TYPE {
        CLOSE, REPORT, MAIN_PAGE, PRIVATE_MSG, MANAGER, FOLLOW, GUARD, AITE
    }

    // 个人主页是否隐藏
    public boolean mainPageHidden  = false;
    /**
     * Each hidden flag is read once in initViews and hides both its view and splitLine1.
     */
    public boolean privateMsgHidden = false;
    public boolean guardHidden = false;
    public boolean followHidden = false;
    public String userTag;
    /**
     * Chooses what the report entry does on tap: true sends onDialogItemClick with
     * housekeeperState, false sends REPORT. Set only by the info callback.
     */
    public boolean isHousekeeper;
    /**
     * When true and the target is not the current anchor, the manage entry appears unless the
     * target is already a housekeeper.
     */
    public boolean anchorMode;
    public String privateMsgColor;
    public String followText;
    public String mainPageText;
    public String privateMsgText;
    public String followColor;
    /**
     * Required: if null, onCreate stops after inflating, so no views are bound and no request is
     * made. The info callback writes the server nickname back into it.
     */
    public LiveOnlineMemberEntity memberEntity;
    /**
     * May be null; every onClick branch then does nothing.
     */
    public ClickListener listener;
    /**
     * liveId and anchorId are both needed for the info request; if either is empty, loadUserInfo
     * returns without loading.
     */
    public String liveId;
    public String anchorId;


    /**
     * Like every setter below, returns this for chaining and must run before the first show,
     * because initViews reads the value only once from onCreate.
     */
    public CustomDialogSytle5 setNicknameColor(String nicknameColor) {
        this.nicknameColor=nicknameColor;
        return this;
    }
    /**
     * onDialogClick carries the button type. onDialogItemClick is only called from the report
     * entry in manager mode, with housekeeperState as its string.
     */
    public interface ClickListener {
        void onDialogClick(Dialog dialog, ENUM_CLICK_TYPE enum_click_type);

        void onDialogItemClick(Dialog dialog, String str);
    }

    /**
     * Only stores the arguments; views are bound later in onCreate.
     */
    public CustomDialogSytle5(Context context, int themeResId, String liveId, String anchorId, boolean anchorMode, LiveOnlineMemberEntity member, ClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.liveId = liveId;
        this.anchorId = anchorId;
        this.anchorMode = anchorMode;
        this.memberEntity = member;
        this.listener = listener;
    }

    public TextView followView;
    public TextView privateMsgView;
    public TextView locationText;
    public TextView nicknameText;
    public LinearLayout locationLayout;
    public View bottomView;
    public CircleImageView headImage;
    public ImageView closeImage;
    public TextView mainPageView;
    public ImageView reportIcon ;
    public RoundButton womenButton,menButton;
    public ImageView blueCarImage,goldCarImage,purpleCarImage;
    public TextView liveIdText;
    public TextView signatureText;
    public View splitLine1, splitLine2;
    public TextView managerText;
    public TextView aiteText;
    public CircleImageView otherHeadImage;
    public RelativeLayout guardLayout, headLayout;
    public LinearLayout reportLayout;
    public LinearLayout bottomLayout;

    /**
     * Only sets a flag; the view is removed when initViews runs, so calling this after the dialog
     * has shown changes nothing on screen.
     */
    public CustomDialogSytle5 hideMainPage() {
        mainPageHidden = true;
        return this;
    }

    public CustomDialogSytle5 hidePrivateMsg() {
        privateMsgHidden = true;
        return this;
    }

    public CustomDialogSytle5 hideGuard() {
        guardHidden = true;
        return this;
    }

    public CustomDialogSytle5 hideFollow() {
        followHidden = true;
        return this;
    }

    /**
     * A null or empty text keeps the layout's own label; the info callback still replaces it with
     * "已关注" when is_follow is 1.
     */
    public CustomDialogSytle5 setFollowText(String text) {
        followText = text;
        return this;
    }

    public CustomDialogSytle5 setPrivateMsgText(String text) {
        privateMsgText = text;
        return this;
    }

    public CustomDialogSytle5 setMainPageText(String text) {
        mainPageText = text;
        return this;
    }

    /**
     * Goes through Color.parseColor, so it must be in a form that method accepts, such as
     * "#RRGGBB".
     */
    public CustomDialogSytle5 setFollowColor(String color) {
        followColor = color;
        return this;
    }

    public CustomDialogSytle5 setPrivateMsgColor(String color) {
        privateMsgColor = color;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.txt_ai_te:
                if (listener != null) {
                    // Only the @ entry posts the tracking event, and only when a listener is set.
                    reportClickEvent();
                    listener.onDialogClick(this, ENUM_CLICK_TYPE.AITE);
                }
                break;
            case R.id.img_close:
                if (null != listener)
                    listener.onDialogClick(this, ENUM_CLICK_TYPE.CLOSE);
                break;
            case R.id.txt_main_page:
                if (null != listener)
                    listener.onDialogClick(this, ENUM_CLICK_TYPE.MAIN_PAGE);
                break;
            case R.id.txt_private_msg:
                if (null != listener)
                    listener.onDialogClick(this, ENUM_CLICK_TYPE.PRIVATE_MSG);
                break;
            case R.id.txt_follow:
                if (null != listener)
                    listener.onDialogClick(this, ENUM_CLICK_TYPE.FOLLOW);
                break;
            case R.id.layout_report:
                if (null != listener) {
                    // Uses the decision from the last successful info reply; for example, with
                    // is_housekeeper 1 the listener receives "1".
                    if (isHousekeeper) {
                        listener.onDialogItemClick(this, housekeeperState + "");
                    } else {
                        listener.onDialogClick(this, ENUM_CLICK_TYPE.REPORT);
                    }
                }
                break;

            case R.id.layout_guard:
                if (null != listener)
                    listener.onDialogClick(this, ENUM_CLICK_TYPE.GUARD);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_style5);
        setCanceledOnTouchOutside(false);


        // Without a member there is nothing to show or load, so binding and loading are skipped
        // entirely.
        if (memberEntity == null) {
            return;
        }

        initViews();

        loadUserInfo();
    }

    /**
     * Requests the target's profile for this room and anchor. The target id is
     * memberEntity.userId, and an empty id skips the request like an empty liveId or anchorId.
     */
    private void loadUserInfo() {
        String targetId = memberEntity.userId;
        if (TextUtils.isEmpty(liveId) || TextUtils.isEmpty(anchorId) || TextUtils.isEmpty(targetId)) {
            return;
        }
        LiveApi.getInstance().checkUserInfo(liveId, anchorId, targetId, new HttpCallback2<LiveCheckUserInfoEntity>() {
            @Override
            public void onSuccess(LiveCheckUserInfoEntity entity) {
                try {

                    // errno 0 marks success; any other reply, or a null entity, leaves the state
                    // built by initViews untouched.
                    if (null != entity && entity.getErrno() == 0) {
                        LiveCheckUserInfoEntity.DataBean data = entity.getData();

                        // 1 shows a grey "已关注", 0 shows the follow entry, and 2 hides it with
                        // splitLine1. Other values change nothing, and this can re-show an entry
                        // that hideFollow removed.
                        int isFollow = data.getIs_follow();
                        if (isFollow == 1) {
                            followView.setText("已关注");
                            followView.setTextColor(Color.parseColor("#D9D9D9"));
                            followView.setVisibility(View.VISIBLE);
                            splitLine1.setVisibility(View.VISIBLE);
                        } else if (isFollow == 0) {
                            followView.setVisibility(View.VISIBLE);
                            splitLine1.setVisibility(View.VISIBLE);
                        } else if (isFollow == 2) {
                            followView.setVisibility(View.GONE);
                            splitLine1.setVisibility(View.GONE);
                        }

                        // The server avatar is used only when the member carried no head URL,
                        // since initViews already loaded that one.
                        if (TextUtils.isEmpty(memberEntity.getHeadUrl()) && !TextUtils.isEmpty(data.getHeadpho())) {
                            LiveRoomUtil.loadImage(data.getHeadpho(), headImage, false);
                        }

                        if (!TextUtils.isEmpty(data.getNickname())) {
                            nicknameText.setText(data.getNickname());
                            // Writing the name back lets later readers of the same entity see the
                            // server's nickname.
                            memberEntity.setNickName(data.getNickname());
                        }

                        if (!StringUtils2.isEmpty(data.getSex())) {

                            // "1" shows the men's tag and "2" the women's tag; any other value
                            // leaves both as the layout set them.
                            if (data.getSex().equals("1")) {// 1男 2女
                                menButton.setVisibility(View.VISIBLE);
                                womenButton.setVisibility(View.GONE);
                            }

                            if (data.getSex().equals("2")) {// 1男 2女
                                womenButton.setVisibility(View.VISIBLE);
                                menButton.setVisibility(View.GONE);
                            }
                        }

                        if (!StringUtils2.isEmpty(data.getMemotext())) {
                            signatureText.setText(data.getMemotext());
                        } else {
                            signatureText.setText("这个人很懒，什么都没留下");
                        }

                        // Each of blue, yellow or purple equal to "Y" shows its badge. Badges are
                        // only ever switched on here, never hidden.
                        LiveCheckUserInfoEntity.DataBean.VipInfoBean vipInfoBean = data.getVip_info();
                        if (!StringUtils2.isEmpty(vipInfoBean.getBlue()) && vipInfoBean.getBlue().equals("Y")) {
                            blueCarImage.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtils2.isEmpty(vipInfoBean.getYellow()) && vipInfoBean.getYellow().equals("Y")) {
                            goldCarImage.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtils2.isEmpty(vipInfoBean.getPurple()) && vipInfoBean.getPurple().equals("Y")) {
                            purpleCarImage.setVisibility(View.VISIBLE);
                        }

                        if (!StringUtils2.isEmpty(data.getLocation_area())) {
                            locationLayout.setVisibility(View.VISIBLE);
                            locationText.setText(data.getLocation_area());
                        }

                        // 是否已取消管理员
                        boolean cancelManager = memberEntity.getCancel_manager();
                        // 管理员状态
                        housekeeperState = data.getIs_housekeeper();

                        // Decision order: a connected session always grants manage; otherwise in
                        // anchor mode a non-anchor target gets manage unless is_housekeeper is 1;
                        // otherwise no manage. For example, anchorMode true, target not the anchor
                        // and is_housekeeper 0 gives true. The cancel_manager check after this
                        // then forces false.
                        if (LiveConstants.connected) {
                            isHousekeeper = true;
                        } else if (anchorMode && !memberEntity.getUserId().equals(LiveConstants.currentLiveInfo.anchor)) {
                            // 主播模式下，对方不是主播且不是管理员时显示管理
                            isHousekeeper = housekeeperState != 1;
                        } else {
                            isHousekeeper = false;
                        }

                        if (cancelManager) {
                            isHousekeeper = false;
                        }

                        // Starts at 1 for same sex and 2 otherwise, then 3 if the target is the
                        // viewer. For example, a viewer of sex "2" opening a target of sex "1"
                        // gets 2. The private-message entry is shown for 2 and 3; for 1 it keeps
                        // its layout visibility.
                        int isSelf = -1; // 同性 1    异性 2    本人 3
                        if (data.getSex().equals(UserSession.getSex())) { // 同性
                            isSelf = 1;
                        } else {
                            isSelf = 2;
                        }
                        if (UserSession.getUserid().equals(memberEntity.getUserId())) {
                            isSelf = 3;
                        }
                        if (isSelf != 1) {
                            privateMsgView.setVisibility(View.VISIBLE);
                            splitLine2.setVisibility(View.VISIBLE);
                        }

                        // On one's own card, the report row and the bottom action row are removed.
                        if (isSelf == 3) {
                            reportLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            bottomView.setVisibility(View.GONE);
                        }

                        // In manage mode the report entry is relabelled with the manage icon and
                        // the guard entry is hidden. splitLine1 is shown again even if a hide flag
                        // removed it.
                        if (isHousekeeper) {
                            managerText.setText("管理");
                            reportIcon.setBackgroundResource(R.drawable.live_win_management_icon);
                            guardLayout.setVisibility(View.GONE);
                            splitLine1.setVisibility(View.VISIBLE);
                        } else {
                            managerText.setText("举报");
                            reportIcon.setBackgroundResource(R.drawable.live_win_report_icon);
                        }
                    }

                } catch (Exception e) {

                }
            }

            // Failures are ignored, so the card keeps only what initViews filled in.
            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Every step runs inside one try, so an exception at any point, for example a bad colour
     * string, skips all later steps and only prints the trace.
     */
    private void initViews() {
        try{
            bottomView = findViewById(R.id.view_bottom);
            bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
            reportLayout = (LinearLayout) findViewById(R.id.layout_report);

            closeImage = (ImageView) findViewById(R.id.img_close);
            mainPageView = (TextView) findViewById(R.id.txt_main_page);
            privateMsgView = (TextView) findViewById(R.id.txt_private_msg);
            followView = (TextView) findViewById(R.id.txt_follow);
            guardLayout = (RelativeLayout) findViewById(R.id.layout_guard);
            otherHeadImage = (CircleImageView) findViewById(R.id.img_other_head);

            splitLine1 = findViewById(R.id.view_spit_line1);
            splitLine2 = findViewById(R.id.view_spit_line2);
            managerText = (TextView) findViewById(R.id.txt_report_or_manager);
            nicknameText = (TextView) findViewById(R.id.txt_nickname);
            locationText = (TextView) findViewById(R.id.txt_location_city);
            headImage = (CircleImageView) findViewById(R.id.img_head);

            reportIcon = (ImageView) findViewById(R.id.img_report);

            womenButton = (RoundButton) findViewById(R.id.txt_age_sex_women);
            menButton = (RoundButton) findViewById(R.id.txt_age_sex_men);
            blueCarImage = (ImageView) findViewById(R.id.img_bluecarmen);
            goldCarImage = (ImageView) findViewById(R.id.img_goldcarmen);
            purpleCarImage = (ImageView) findViewById(R.id.img_purplecarmen);
            liveIdText = (TextView) findViewById(R.id.txt_live_id);
            locationLayout = (LinearLayout) findViewById(R.id.layout_location);

            signatureText = (TextView) findViewById(R.id.txt_signature);
            aiteText = (TextView) findViewById(R.id.txt_ai_te);

            // In a connected session the @ entry is hidden; otherwise it gets its label.
            if (!LiveConstants.connected) {
                aiteText.setText("@Ta");
            }else{
                aiteText.setVisibility(View.GONE);
            }


            reportLayout.setOnClickListener(this);
            closeImage.setOnClickListener(this);
            mainPageView.setOnClickListener(this);
            privateMsgView.setOnClickListener(this);
            followView.setOnClickListener(this);
            guardLayout.setOnClickListener(this);
            aiteText.setOnClickListener(this);


            // Overrides the false set in onCreate, so touching outside dismisses the card once
            // views are bound.
            setCanceledOnTouchOutside(true);

            if (!TextUtils.isEmpty(followText)) {
                followView.setText(followText);
            }
            if (!TextUtils.isEmpty(privateMsgText)) {
                privateMsgView.setText(privateMsgText);
            }
            if (!TextUtils.isEmpty(mainPageText)) {
                mainPageView.setText(mainPageText);
            }
            if (!TextUtils.isEmpty(followColor)) {
                followView.setTextColor(Color.parseColor(followColor));
            }
            if (!TextUtils.isEmpty(nicknameColor)) {
                nicknameText.setTextColor(Color.parseColor(nicknameColor));
            }
            if (!TextUtils.isEmpty(privateMsgColor)) {
                privateMsgView.setTextColor(Color.parseColor(privateMsgColor));
            }


            // The four hide flags all clear the same splitLine1. The info callback may show it
            // again when is_follow is 0 or 1 or in manage mode.
            if (mainPageHidden) {
                mainPageView.setVisibility(View.GONE);
                splitLine1.setVisibility(View.GONE);
            }
            if (privateMsgHidden) {
                privateMsgView.setVisibility(View.GONE);
                splitLine1.setVisibility(View.GONE);
            }
            if (guardHidden) {
                guardLayout.setVisibility(View.GONE);
                splitLine1.setVisibility(View.GONE);
            }
            if (followHidden) {
                followView.setVisibility(View.GONE);
                splitLine1.setVisibility(View.GONE);
            }


            // Locally known follow state, given as "1" or "Y", greys the entry before the server
            // reply. The reply may set it again or hide the entry.
            if ("1".equals(memberEntity.is_follow) || "Y".equals(memberEntity.is_follow)) {
                followView.setText("已关注");
                followView.setTextColor(Color.parseColor("#D9D9D9"));
            }

            // The member's own avatar is loaded first; the info callback uses the server avatar
            // only if this URL is empty.
            if (!TextUtils.isEmpty(memberEntity.getHeadUrl())) {
                LiveRoomUtil.loadImage(memberEntity.getHeadUrl(), headImage, false);
            }

            // Falls back to the user number; if both are empty, the layout's default text remains.
            if (!TextUtils.isEmpty(memberEntity.getNickName())) {
                nicknameText.setText(memberEntity.getNickName());
            } else if (!TextUtils.isEmpty(memberEntity.getUsernum())) {
                nicknameText.setText(memberEntity.getUsernum());
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    /**
     * 发送用户弹窗条目点击事件
     */
    private void reportClickEvent() {
        // Posted on the default EventBus, so any subscriber to LiveRoomEvent receives this
        // item-click marker.
        EventBus.getDefault().post(new LiveRoomEvent("click_user_dialog_item"));
    }
}
