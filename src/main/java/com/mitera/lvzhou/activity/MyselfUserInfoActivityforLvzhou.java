/*
 * Shows a user profile screen, either the signed-in user's own or another user's, and lets the
 * viewer follow, report, share, message or browse photos. The id and a ready profile object come
 * in as intent extras. initData shows a cached or passed-in copy first, then fetches fresh data,
 * and showUserInfo renders whichever object arrives. userId, userInfo and the flags isSelf,
 * isReported and isFollowed are set while rendering and then read and changed by the click
 * handlers and network callbacks. EventBus subscribers registered in onCreate re-run initData, and
 * picked photos are uploaded from onActivityResult.
 */
package com.mitera.lvzhou.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.utils.FileUtil;
import com.mm.zhiya.R;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.UnreadTopListLoader;
import unnamed.ProfileEvents;
import unnamed.CacheUtils;
import unnamed.UserApi;
import unnamed.StringPair;
import unnamed.UploadResult;
import unnamed.ToastUtils2;
import unnamed.AccountManager;
import unnamed.TrendEvents;
import unnamed.HttpCallback2;
import unnamed.UmengReporter;
import unnamed.ImageLoader3;
import unnamed.OtherUserInfoCache;
import unnamed.FollowApi;
import unnamed.PictureResultParser;
import unnamed.Navigator;
import unnamed.AppConstants;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppPreferences;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.UserNavigator;
import unnamed.EmptyHolder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Navigator2;

/**
 * One onClick method serves every clickable view and switches on the view id; the listeners are
 * attached in showUserInfo.
 */
public class MyselfUserInfoActivityforLvzhou extends LvzhouBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_header)
    public ImageView iv_header;

    @BindView(R.id.iv_more)
    public ImageView iv_more;

    @BindView(R.id.tv_nichen)
    public TextView tv_nichen;

    @BindView(R.id.tv_id)
    public TextView tv_id;

    @BindView(R.id.iv_p1)
    public ImageView iv_p1;

    @BindView(R.id.iv_p2)
    public ImageView iv_p2;

    @BindView(R.id.ll_phone)
    public LinearLayout ll_phone;

    @BindView(R.id.tv_phone)
    public TextView tv_phone;

    @BindView(R.id.tv_id2)
    public TextView tv_id2;

    @BindView(R.id.tv_high)
    public TextView tv_high;

    @BindView(R.id.ll_high)
    public LinearLayout ll_high;


    @BindView(R.id.tv_work)
    public TextView tv_work;

    @BindView(R.id.ll_work)
    public LinearLayout ll_work;

    @BindView(R.id.tv_lock)
    public TextView tv_lock;

    @BindView(R.id.ll_lock)
    public LinearLayout ll_lock;

    @BindView(R.id.tv_feel)
    public TextView tv_feel;

    @BindView(R.id.ll_feel)
    public LinearLayout ll_feel;


    @BindView(R.id.tv_sign)
    public TextView tv_sign;

    @BindView(R.id.ll_sign)
    public LinearLayout ll_sign;

    @BindView(R.id.rb_ladyage)
    public RoundButton rb_ladyage;

    @BindView(R.id.rb_manage)
    public RoundButton rb_manage;

    @BindView(R.id.ll_msg)
    public LinearLayout ll_msg;

    @BindView(R.id.iv_btn)
    public ImageView iv_btn;

    @BindView(R.id.tv_btn)
    public TextView tv_btn;

    @BindView(R.id.tv_force)
    public TextView tv_force;

    @BindView(R.id.ll_force)
    public LinearLayout ll_force;

    @BindView(R.id.ll_pic_more)
    public LinearLayout ll_pic_more;

    @BindView(R.id.ll_pic_more1)
    public LinearLayout ll_pic_more1;

    @BindView(R.id.tv_num_pic)
    public TextView tv_num_pic;

    @BindView(R.id.view_line)
    public View view_line;

    @BindView(R.id.toolbar)
    public LinearLayout toolbar;

    @BindView(R.id.rl_head)
    public RelativeLayout rl_head;

    @BindView(R.id.rl_bottom)
    public RelativeLayout rl_bottom;


    /**
     * An empty string means no id was passed, and initData then renders only the passed-in
     * userInfo without fetching.
     */
    public String userId = "";


    /**
     * Set from the model on each render and used for the thumbnails; the photo click handlers read
     * userInfo.photosList instead.
     */
    public List<PhotoModel> photoList;

    public UserApi infoModel = new UserApi();
    public FollowApi followModel = new FollowApi();
    /**
     * Starts as the intent extra, may be replaced by the cached copy, is also used as the fetch
     * request object, and is finally replaced by the server response.
     */
    public OtherUserInfoReqParam userInfo;//用户信息
    /**
     * Computed in initView by comparing the session user id with userId; it decides labels, which
     * buttons show and what ll_msg and the photo links open.
     */
    public boolean isSelf = false;
    public boolean isFemale = false;
    public boolean isReported = false;//是否已举报
    public boolean isFollowed = false;//是否已关注


    /**
     * Height of the toolbar row without the status bar, in pixels; initView adds statusBarHeight
     * to it.
     */
    public float toolbarHeight;
    public float screenWidth;
    /**
     * Set to the screen width so the header container and image are square.
     */
    public int headerSize;
    /**
     * Static, so the value read from preferences in showUserInfo is shared by every instance of
     * this screen.
     */
    public static String giftTagUrl = "";


    /**
     * Either extra may be absent, leaving userId or userInfo null; initData and initView handle
     * both cases.
     */
    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("userid");
        userInfo = getIntent().getParcelableExtra("otheruserinfo");
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Filled in by beforeCreate from the system dimension; zero means the lookup failed, and
     * initView then substitutes a 20dp fallback.
     */
    public int statusBarHeight = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.lvzhou_activity_myselfuserinfo;
    }


    /**
     * With an id, a cached profile is rendered at once if present, then the request is sent and
     * the response replaces userInfo and is rendered again. Without an id, only the intent object
     * is rendered and no request is made. The event subscribers and each successful photo upload
     * call this again, repeating the cache lookup and the fetch.
     */
    @Override
    public void initData() {
        if (!StringUtils2.isEmpty(userId)) {
            userInfo = OtherUserInfoCache.getUserInfoParam(userId);
            if (userInfo != null) {
                showUserInfo(userInfo);
            } else {
                userInfo = new OtherUserInfoReqParam();
            }
        } else {
            if (userInfo != null) {
                showUserInfo(userInfo);
            }
            return;
        }
        // Whichever object was chosen above, cached or new, is reused as the request parameter, so
        // its id and "Y" flags must be set before the call.
        userInfo.userid = userId;
        userInfo.getphotoheader = "Y";//是否获取相册
        userInfo.getphotoheader = "Y";//是否获取相册
        userInfo.gettrendheader = "Y";//是否获取动态
        userInfo.gethonorheader = "Y";//是否获取荣誉
        userInfo.getgiftheader = "Y";//是否获取免费礼物
        infoModel.getOtherUserInfo(userInfo, new HttpCallback2<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                // Storing the response lets later clicks such as follow, share and chat use the
                // server's data rather than the cached copy.
                userInfo = info;
                showUserInfo(info);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                // On failure the screen keeps whatever was rendered from the cache or intent.
                ToastUtils2.showShortToastCenter(MyselfUserInfoActivityforLvzhou.this, errorMsg);
                Logger.logDebug(errorMsg);
            }
        });


    }

    /**
     * The translucent status flag lets content draw under the status bar, so the bar height is
     * read here for initView to pad the toolbar. A resource id of 0 means the dimension was not
     * found and the height stays 0; an exception is logged and also leaves it 0.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            int resid = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resid > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resid);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * isSelf is compared with userId as set by getIntentData, before the branch below may
     * overwrite userId from the passed object. The toolbar is then sized to cover the status bar.
     */
    @SuppressLint("ResourceType")
    @Override
    public void initView() {
        super.initView();
        AccountManager.getInstance().remove(AppConstants.myUserInfoKey);

        isSelf = UserSession.getUserid().equals(userId);
        if (userInfo == null) {
            userInfo = new OtherUserInfoReqParam();
        } else {
            userId = userInfo.userid;
            showUserInfo(userInfo);
        }
        toolbarHeight = ScreenUtil.dpToPx(this, 44.0F);
        screenWidth = ScreenUtil.getScreenWidthPx(this);
        headerSize = ScreenUtil.getScreenWidthPx(this);


        if (statusBarHeight > 0) {
            // -1 is MATCH_PARENT. For example, with toolbarHeight 132 px and statusBarHeight 72 px
            // the toolbar is 204 px tall, and the 72 px top padding keeps its icons below the
            // status bar.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        } else {
            // Fallback when beforeCreate found no height; it is stored back into the field so the
            // layout below and any later use see a non-zero value.
            statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) toolbarHeight + statusBarHeight);
            toolbar.setLayoutParams(layoutParams);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        // Each params class must match the type of the view's parent layout, which is why the
        // container and the image get different LayoutParams classes of the same square size.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(headerSize, headerSize);
        rl_head.setLayoutParams(layoutparams);

        RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(headerSize, headerSize);
        iv_header.setLayoutParams(layoutparams2);


    }


    //用户信息
    public void showUserInfo(OtherUserInfoReqParam model) {

        // Called from initData, initView and the fetch callback, so it can run several times for
        // one screen. Each run rewrites the views, recomputes isFemale, isReported and isFollowed,
        // and re-attaches the click listeners, which replaces the previous ones.
        AppPreferences settings = new AppPreferences(AppPreferences.sysSetting);
        giftTagUrl = settings.getString("gifttag_url");
        // A sex value of "2" shows rb_ladyage and any other value shows rb_manage; the hidden
        // button is set to GONE so only one age badge appears.
        if (model.sex.equals("2")) {
            isFemale = true;
            rb_ladyage.setVisibility(View.VISIBLE);
            rb_manage.setVisibility(View.GONE);
            // An age that is empty or "0" leaves the badge blank rather than showing 0.
            if (!StringUtils2.isEmpty(model.age) && !model.age.equals("0")) {
                rb_ladyage.setText(model.age + "");
            } else {
                rb_ladyage.setText("");
            }
        } else {
            isFemale = false;
            rb_manage.setVisibility(View.VISIBLE);
            rb_ladyage.setVisibility(View.GONE);
            if (!StringUtils2.isEmpty(model.age) && !model.age.equals("0")) {
                rb_manage.setText(model.age);
            } else {
                rb_manage.setText("");
            }
        }

        // Falls back to the user number when there is no nickname.
        if (!StringUtils2.isEmpty(model.nickname)) {
            tv_nichen.setText(model.nickname + "");
        } else {
            tv_nichen.setText(model.usernum + "");
        }

        tv_id.setText("ID：" + model.usernum);


        photoList = model.photosList;
        // The album row is hidden if the list is null or empty or the count is "0". Otherwise one
        // photo fills only the first thumbnail, and two or more fill the first two. The count
        // label shows photoscount, not the list size, so a list of 2 with photoscount "9" shows 9.
        if (photoList == null || photoList.isEmpty() || model.photoscount.equals("0")) {
            view_line.setVisibility(View.GONE);
            ll_phone.setVisibility(View.GONE);
        } else {

            ll_phone.setVisibility(View.VISIBLE);
            tv_phone.setText(isSelf ? "我的相册" : "TA的相册");
            if (photoList.size() == 1) {
                iv_p1.setVisibility(View.VISIBLE);
                ImageLoader3.load(this, photoList.get(0).converurl, iv_p1, 4);
                iv_p2.setVisibility(View.GONE);
                tv_num_pic.setText("" + model.photoscount);
            } else {
                iv_p1.setVisibility(View.VISIBLE);
                iv_p2.setVisibility(View.VISIBLE);
                ImageLoader3.load(this, photoList.get(0).converurl, iv_p1, 4);
                ImageLoader3.load(this, photoList.get(1).converurl, iv_p2, 4);
                tv_num_pic.setText("" + model.photoscount);
            }
        }


        tv_id2.setText("" + model.usernum);

        if (model.height == null || StringUtils2.isEmpty(model.height)) {
            ll_high.setVisibility(View.GONE);
        } else {
            tv_high.setText(model.height + "cm");
            ll_high.setVisibility(View.VISIBLE);
        }


        if (model.work == null || StringUtils2.isEmpty(model.work)) {
            ll_work.setVisibility(View.GONE);
        } else {
            tv_work.setText(model.work);
            ll_work.setVisibility(View.VISIBLE);
        }

        // The area is cut after the first "市", keeping that character; for example "广州市天河区" shows
        // "广州市". An area without it is shown whole.
        if (!StringUtils2.isEmpty(model.area)) {
            String temp = null;
            if (model.area.contains("市")) {
                temp = model.area.substring(0, model.area.indexOf("市") + 1);
            }
            if (!StringUtils2.isEmpty(temp)) {
                tv_lock.setText(temp);
            } else {
                tv_lock.setText(model.area);
            }
            ll_lock.setVisibility(View.VISIBLE);
        } else {
            ll_lock.setVisibility(View.GONE);
        }

        // Codes "1" and "3" both produce the same text. A non-empty code other than 1 to 4 leaves
        // tv_feel as it was from any earlier render, while an empty value shows the default text.
        if (!StringUtils2.isEmpty(model.married)) {
            if ("1".equals(model.married)) {
                tv_feel.setText("单身");
            } else if ("2".equals(model.married)) {
                tv_feel.setText("已婚");
            } else if ("3".equals(model.married)) {
                tv_feel.setText("单身");
            } else if ("4".equals(model.married)) {
                tv_feel.setText("恋爱中");
            }
        } else {
            tv_feel.setText("保密");
        }

        // Only the exact value "1" marks the user as already reported; this flag chooses the first
        // action-sheet item and what it does.
        if (!StringUtils2.isEmpty(model.cancel_report) && model.cancel_report.equals("1")) {
            isReported = true;
        } else {
            isReported = false;
        }

        if (!StringUtils2.isEmpty(model.memotext)) {
            ll_sign.setVisibility(View.VISIBLE);
            tv_sign.setText(model.memotext + "");
        } else {
            ll_sign.setVisibility(View.GONE);
        }

        // On your own profile the session head photo is preferred, with the first cover photo as
        // fallback; other users get only their first cover photo. If no URL is found, iv_header
        // keeps its previous image.
        String mIconUrl = "";

        // On your own profile the follow button and the more menu are hidden, and the message
        // button becomes an edit button.
        if (isSelf) {
            ll_force.setVisibility(View.GONE);
            iv_btn.setVisibility(View.GONE);
            tv_btn.setText("编辑资料");
            iv_more.setVisibility(View.GONE);

            if (!StringUtils2.isEmpty(UserSession.getHeadpho())) {
                mIconUrl = UserSession.getHeadpho();
            } else {
                if (model.coverList != null && model.coverList.size() > 0) {
                    mIconUrl = model.coverList.get(0).coverpho;
                }
            }
        } else {
            iv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText("私信");
            //关注
            //是否关注，Y是 N否
            iv_more.setVisibility(View.VISIBLE);
            // Only "Y" counts as followed. A followed user's follow button is hidden, and
            // unfollowing is then reached through the more menu.
            if (!StringUtils2.isEmpty(model.isfollow) && model.isfollow.equals("Y")) {
                isFollowed = true;
                ll_force.setVisibility(View.GONE);
            } else {
                isFollowed = false;
                tv_force.setText("关注");
                ll_force.setVisibility(View.VISIBLE);
            }

            if (model.coverList != null && model.coverList.size() > 0) {
                mIconUrl = model.coverList.get(0).coverpho;
            }

        }

        if (!StringUtils2.isEmpty(mIconUrl)) {
            ImageLoader3.load(this, mIconUrl, iv_header);
        }


        // Listeners are attached here rather than in initView, so they are set only once some
        // profile has been rendered.
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        ll_force.setOnClickListener(this);
        ll_pic_more.setOnClickListener(this);
        ll_pic_more1.setOnClickListener(this);

        ll_msg.setOnClickListener(this);
        iv_p1.setOnClickListener(this);
        iv_p2.setOnClickListener(this);

    }

    /**
     * Like every subscriber below, this ignores events once the activity is finishing or
     * destroyed, but only on API 18 and above, where the check is made. A non-null event then
     * triggers a full reload through initData.
     */
    @SuppressLint("NewApi")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvents.AddTrendsEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            initData();
        }
    }


    @SuppressLint("NewApi")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProfileEvents.ProfileRefreshEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            initData();
        }
    }


    @SuppressLint("NewApi")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(StringPair stringPair) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (stringPair != null) {
            if (!StringUtils2.isEmpty(stringPair.getFirst())) {
                initData();
            }
        }
    }

    @SuppressLint("NewApi")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProfileEvents.ProfileUpdatedEvent event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            initData();
        }
    }


    /**
     * Withdraws the report against userId through cancelReport. Success clears isReported, so the
     * next action sheet offers reporting again; failure keeps it true. Error code -1 shows a
     * network message, and any other code shows the server's message. It is reached from the first
     * sheet item when isReported is set.
     */
    public void removeGiftView() {
        FollowApi model = new FollowApi();
        model.cancelReport(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String reportCharge) {

                ToastUtils2.sendPlainMessage("已撤销");
                isReported = false;
            }

            @Override
            public void onFail(int errCode, String errorMsg) {
                isReported = true;
                if (errCode == -1) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查网络重试");
                } else {
                    ToastUtils2.sendPlainMessage(errorMsg);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EmptyHolder event) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
        }
        if (event != null) {
            initData();
        }
    }

    /**
     * Results 110 and 111 carry label text under different extras and only update userInfo in
     * memory, not the views. An OK result for request 108 parses the picked media and uploads each
     * file separately. Every successful upload calls initData, so three successful uploads cause
     * three reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 110) {
            String labelText = data.getStringExtra("labeltext");
            if (!StringUtils2.isEmpty(labelText)) {
                userInfo.label = labelText;
            }
        }
        if (resultCode == 111) {
            String labelText = data.getStringExtra("likelabeltext");
            if (!StringUtils2.isEmpty(labelText)) {
                userInfo.likelabel = labelText;
            }
        }

        //照片墙回传值
        if (resultCode == RESULT_OK) {
            if (requestCode == 108) {
                showLoading("上传照片中");
                List<LocalMedia> resultList = PictureResultParser.parseResult(data);
                if (resultList.size() != 0) {
                    for (LocalMedia media : resultList) {
                        File file = null;
                        // The compressed copy is preferred when one exists; a null file is skipped
                        // without an upload.
                        if (media.isCompressed()) {
                            file = FileUtil.getFile(media.getCompressPath());
                        } else {
                            file = FileUtil.getFile(media.getPath());
                        }

                        if (file != null) {
                            infoModel.uploadPhotoFile("N", file, new HttpCallback2<UploadResult>() {


                                @Override
                                public void onSuccess(UploadResult photo) {
                                    initData();
                                }


                                @Override
                                public void onFail(int errCode, String errorMsg) {
                                    Logger.logDebug(errorMsg);
                                    ToastUtils2.sendPlainMessage(errorMsg);
                                }
                            });
                        }
                    }
                    dismissLoading();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().release();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on every stop, not only when the screen is destroyed.
     */
    @Override
    public void onStop() {
        super.onStop();
        CacheUtils.clear(this);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The listener treats which values 1, 2 and 3 as the report, share and follow
                // items, in the order they are added below.
                ActionSheetDialog.OnSheetItemClickListener itemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        switch (which) {
                            case 1:
                                if (isReported) {
                                    removeGiftView();
                                } else {
                                    Navigator2.openReport(MyselfUserInfoActivityforLvzhou.this, userId);
                                }
                                break;
                            case 2:
                                // The scene is set only when a share payload exists; the dialog is
                                // still opened with userInfo.share either way.
                                if (userInfo != null && userInfo.share != null) {
                                    userInfo.share.scene = "myselfInfo";
                                }
                                ShareBottomDialog dialog = new ShareBottomDialog(MyselfUserInfoActivityforLvzhou.this, userInfo.share);
                                dialog.setSource("myselfInfo");
                                dialog.show(getSupportFragmentManager());
                                break;
                            case 3:
                                // Toggles follow state from the sheet. A successful unfollow shows
                                // the follow button again, and a successful follow hides it,
                                // matching what showUserInfo would render.
                                if (isFollowed) {
                                    if (!StringUtils2.isEmpty(userInfo.userid)) {
                                        followModel.unfollow(userInfo.userid, new HttpCallback2<String>() {
                                            @Override
                                            public void onSuccess(String reportCharge) {
                                                ToastUtils2.sendPlainMessage("取消关注~");
                                                isFollowed = false;
                                                tv_force.setText("关注");
                                                ll_force.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onFail(int errCode, String errorMsg) {
                                                ToastUtils2.sendPlainMessage("取消关注失败，稍后再试下吧~");
                                            }
                                        });
                                    }
                                } else {
                                    if (!StringUtils2.isEmpty(userInfo.userid)) {

                                        // Follow passes the current account id as well as the
                                        // target id; unfollow passes only the target.
                                        followModel.follow(AccountManager.getInstance().getUserId(), userInfo.userid, new HttpCallback2<String>() {
                                            @Override
                                            public void onSuccess(String reportCharge) {
                                                ToastUtils2.sendPlainMessage("关注成功");
                                                isFollowed = true;
                                                ll_force.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onFail(int errCode, String errorMsg) {
                                                ToastUtils2.sendPlainMessage("关注失败，稍后再试下吧~");
                                            }
                                        });
                                    }
                                }
                        }
                    }
                };
                // The dialog is rebuilt on each tap, so its labels reflect the current isReported
                // and isFollowed values.
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
                        .buildDialog()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);
                actionSheetDialog.addSheetItem(isReported ? "撤销举报" : "举报", ActionSheetDialog.SheetItemColor.Blue, itemClickListener);
                actionSheetDialog.addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, itemClickListener);
                actionSheetDialog.addSheetItem(isFollowed ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, itemClickListener);
                actionSheetDialog.show();


                break;


            // Your own profile opens the album through Navigator.openAlbum. For another user, the
            // unread top list is notified with their id, the chat is opened with userInfo, and the
            // action is reported.
            case R.id.ll_msg:
                if (isSelf) {
                    Navigator.openAlbum(this, true);
                } else {
                    UnreadTopListLoader.getInstance().notifyUnreadTopUsers(userInfo.userid, null);
                    UserNavigator.openChat(this, userInfo);
                    UmengReporter.getInstance().reportOtherPersonInfo("chat");
                }
                break;


            case R.id.iv_p1:

                // Opens the photo viewer at the first photo.
                Navigator.openPhotos(this, userId, userInfo.photosList, 0, isSelf);

                break;
            case R.id.iv_p2:

                // Opens at index 1 when there are at least two photos, otherwise falls back to 0.
                int page1 = 0;
                if (userInfo.photosList.size() > 1) {
                    page1 = 1;
                }
                Navigator.openPhotos(this, userId, userInfo.photosList, page1, isSelf);

                break;

            case R.id.ll_force:

                // The same follow toggle as the action sheet, applied directly to the follow
                // button and driven by isFollowed.
                if (isFollowed) {
                    if (!StringUtils2.isEmpty(userInfo.userid)) {
                        followModel.unfollow(userInfo.userid, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String reportCharge) {
                                ToastUtils2.sendPlainMessage("取消关注~");
                                isFollowed = false;
                                tv_force.setText("关注");
                            }

                            @Override
                            public void onFail(int errCode, String errorMsg) {
                                ToastUtils2.sendPlainMessage("取消关注失败，稍后再试下吧~");
                            }
                        });
                    }
                } else {
                    if (!StringUtils2.isEmpty(userInfo.userid)) {

                        followModel.follow(AccountManager.getInstance().getUserId(), userInfo.userid, new HttpCallback2<String>() {
                            @Override
                            public void onSuccess(String reportCharge) {
                                ToastUtils2.sendPlainMessage("关注成功");
                                isFollowed = true;
                                ll_force.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFail(int errCode, String errorMsg) {
                                ToastUtils2.sendPlainMessage("关注失败，稍后再试下吧~");
                            }
                        });
                    }
                }

                break;


            // Both ids fall through to the same branch. Your own profile opens photo management;
            // another user's opens their photo list by userId.
            case R.id.ll_pic_more:

            case R.id.ll_pic_more1:

                if (isSelf) {
                    Navigator.openPhotoManage(this);
                } else {
                    Navigator2.openPhotoList(this, userId);
                }


                break;

            default:
                break;

        }

    }


}
