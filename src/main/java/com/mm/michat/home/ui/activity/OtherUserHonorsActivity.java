/*
 * Shows a user's honors as a three-column grid, with a rules dialog behind the title bar's right
 * button and, on the user's own page, an update button. initView sets up the grid and starts an
 * immediate load through requestHonorsDelayed(false). On that kind of load, loadHonors fills the
 * adapter and also stores the rules, the refresh delays and the title. EventBus events later
 * schedule delayed reloads on honorsHandler, timed by delayTime or maxDelayTime according to
 * requestType. checkGiftHidden fetches the user config to decide whether the update button shows
 * and which setting group showUpgradeDialog opens.
 */
package com.mm.michat.home.ui.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.titlebar.TitleBarView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoHonors;
import com.mm.michat.home.entity.OtherUserInfoHonorsNew;
import com.mm.michat.personal.entity.UserConfigInfo;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.ConfirmDialog;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.GiftSentEvent2;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.RuleDialog;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserApi;
import unnamed.UserHonorsItem;
import unnamed.UserSession;
import unnamed.UserUpdateEvent;

public class OtherUserHonorsActivity extends MichatBaseActivity {
    @BindView(R.id.tv_honors_update)
    public TextView tv_honors_update;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_otheruserhonors;
    }

    @Override
    public void initTopTitleBar() {

    }

    @BindView(R.id.easyrectclerview_honors)
    public EasyRecyclerView easyrectclerviewHonors;
    @BindView(R.id.sc_honors_scrollview)
    public ScrollView sc_honors_scrollview;
    @BindView(R.id.tv_honors_score)
    public TextView tv_honors_score;
    public String userId;
    /**
     * Starts as the list passed in the intent (possibly null) and is replaced by the server's
     * medal list on each successful load.
     */
    public List<OtherUserInfoHonors> honorsList;
    public BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;
    public View errorView;
    public View emptyView;
    public ImageView empty_icon;
    public TextView empty_text;


    /**
     * Null until the first non-refresh load succeeds, so showHonorsRules does nothing before then.
     */
    public List<OtherUserInfoHonorsNew.InfoHonorsList> honorsRules;
    /**
     * Set only when checkGiftHidden finds a group containing the "system_gift_hidden" key;
     * showUpgradeDialog skips navigation while it is null.
     */
    public UserConfigInfo.NewListparamBean giftHiddenConfig = null;
    @Override
    public void initData() {

    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing or empty "userid" extra falls back to the session user, so the page then shows
        // the current user's own honors.
        userId = getIntent().getStringExtra("userid");
        if (TextUtils.isEmpty(userId)){
            userId = UserSession.getUserid();
        }
        honorsList = getIntent().getParcelableArrayListExtra("honorslist");
    }

    /**
     * Both delays are in milliseconds, copied from the server's refresh_mini and refresh_max on a
     * non-refresh load, and stay 0 until then.
     */
    public long delayTime;
    public long maxDelayTime;
    /**
     * Selects the delay in requestHonorsDelayed: 2 uses maxDelayTime, any other value uses
     * delayTime. It keeps the last event's value for later scheduled reloads.
     */
    public int requestType = 1;
    /**
     * Created with the activity on the main thread, so its delayed reloads run there and may touch
     * views.
     */
    private final Handler honorsHandler = new Handler();
    @Override
    public void onStop() {
        super.onStop();
        CacheUtils.cancelRequests(this);
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setRightImage(R.drawable.nav_gengduo_icon);
        titleBar.setTitleBarCall(this);
        honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherHonorsViewHolder(parent);
            }
        };
        honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position is passed along with honorsList, the same list loadHonors
                // fed to the adapter, so the position indexes into it.
                Navigator2.openHonorDetail(OtherUserHonorsActivity.this,position,getUserId(OtherUserHonorsActivity.this),getHonorsList(OtherUserHonorsActivity.this));
            }
        });
        // The span count of 3 matches the count given to the spacing decoration below, and the two
        // must change together.
        easyrectclerviewHonors.setLayoutManager(new GridLayoutManager(this,3));
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 20,true);
        easyrectclerviewHonors.addItemDecoration(decoration);
        easyrectclerviewHonors.setAdapter(honorsAdapter);
        errorView = easyrectclerviewHonors.getErrorView();
        emptyView = easyrectclerviewHonors.getEmptyView();
        empty_icon = (ImageView) emptyView.findViewById(R.id.iv_empty);
        empty_icon.setImageResource(R.mipmap.recycleview_giftsenpty);
        empty_text = (TextView) emptyView.findViewById(R.id.tv_empty);
        empty_text.setText("\u6682\u65f6\u8fd8\u6ca1\u6709\u8fbe\u6210\u7684\u6210\u5c31\u54e6~");
        // Only the owner can see the update button. Its visibility then waits for the config
        // request, and on any other profile it is hidden at once.
        if (TextUtils.equals(UserSession.getUserid(),userId)){
            checkGiftHidden();
        }else {
            tv_honors_update.setVisibility(View.GONE);
        }
        // Passing false loads without delay and also takes the rules, delays and title from the
        // response.
        requestHonorsDelayed(false);
    }

    @Override
    public void left_1_click(boolean isFastDoubleClick) {
        super.left_1_click(isFastDoubleClick);
    }

    @Override
    public void right_1_click() {
        showHonorsRules();
    }
    @OnClick(R.id.tv_honors_update)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_honors_update:
                showUpgradeDialog();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(UserUpdateEvent updateEvent) {
        if (updateEvent == null){
            return;
        }else {
            // A profile update re-runs the config lookup only on the user's own page, so the
            // update button tracks the new settings.
            if (TextUtils.equals(UserSession.getUserid(),userId)){
                checkGiftHidden();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(UserHonorsItem honorsEvent) {
        if (honorsEvent == null){
            return;
        }else {
            Logger.logError("\u52cb\u7ae0\u7684\u5237\u65b0\uff0crefreshHonoreEvent.getType():"+honorsEvent.getPosition());
            // Position 2 marks the slower refresh. It always posts after maxDelayTime, which is
            // still 0 if no full load has completed.
            if (honorsEvent.getPosition() == 2){
                requestType = 2;
                requestHonorsDelayed(true);
            }else {
                // An event carrying a honor waits delayTime; one without reloads at once and also
                // resets rules, delays and title.
                requestType = 1;
                requestHonorsDelayed(honorsEvent.getHonors() != null);
            }
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSentEvent2 event) {
        // isDestroyed is checked only from API 18 upward. Below that, only the null check guards
        // the event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2&&(isFinishing() || isDestroyed())) {
            return;
        } else {
            if (event == null){
                return;
            }else {
                // Type 1 events are ignored; all other types call initData.
                if (event.type == 1){

                }else {
                    initData();
                }

            }
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this,true);
        // Views must be bound before registering, because MAIN-thread events may arrive and touch
        // views such as tv_honors_update.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending Runnable, so no delayed reload calls loadHonors after
        // destruction. Unregistering likewise stops further events.
        honorsHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
    public class OtherHonorsViewHolder extends BaseViewHolder2<OtherUserInfoHonors> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.tv_honorsname)
        public TextView tvHonorsname;
        @BindView(R.id.tv_honor_num)
        public TextView tv_honor_num;
        @BindView(R.id.honor_progress)
        public ProgressBar honor_progress;
        @BindView(R.id.tv_progress)
        public TextView tv_progress;
        @BindView(R.id.tv_expirytime)
        public TextView tv_expirytime;
        @BindView(R.id.tv_hide)
        public TextView tv_hide;
        @BindView(R.id.tv_get)
        public TextView tv_get;

        /**
         * Inflates the item layout, then looks up each field by id.
         */
        public OtherHonorsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfohonorslist);
            roundimageview = (ImageView) findView(R.id.roundimageview);
            tvHonorsname = (TextView) findView(R.id.tv_honorsname);
            tv_honor_num = (TextView) findView(R.id.tv_honor_num);
            honor_progress = (ProgressBar) findView(R.id.honor_progress);
            tv_progress = (TextView) findView(R.id.tv_progress);
            tv_expirytime = (TextView) findView(R.id.tv_expirytime);
            tv_hide = (TextView) findView(R.id.tv_hide);
            tv_get = (TextView) findView(R.id.tv_get);
        }

        @Override
        public void bind(OtherUserInfoHonors otherUserInfoHonors) {
            // Owned and not hidden: show the lit-up image
            if (!TextUtils.equals("1",otherUserInfoHonors.ishide) && !StringUtils2.isEmpty(otherUserInfoHonors.is_own)&&otherUserInfoHonors.is_own.endsWith("1")){
                // skipMemoryCache(true) makes every rebind read from the disk cache or network
                // rather than memory. default_img replaces a failed load.
                Glide.with(getContext())
                        .load(otherUserInfoHonors.image_owner)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .error(R.drawable.default_img)
                        .into(roundimageview);
            }else {
                Glide.with(getContext())
                        .load(otherUserInfoHonors.image)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .error(R.drawable.default_img)
                        .into(roundimageview);
            }
            if (!StringUtils2.isEmpty(otherUserInfoHonors.name)){
                tvHonorsname.setText(otherUserInfoHonors.name);
            }
            // The same value drives the bar and its label; for example, percent 75 gives a bar at
            // 75 and the text "75%".
            honor_progress.setProgress(otherUserInfoHonors.percent);
            tv_progress.setText(otherUserInfoHonors.percent+"%");
            if (TextUtils.equals("1",otherUserInfoHonors.ishide)){
                tv_hide.setVisibility(View.VISIBLE);
            }else {
                tv_hide.setVisibility(View.GONE);
            }
            // The holder count shows only for unhidden honors held by more than one user. For
            // example, "3" shows "3", while "1" or an unparsable value (read as 0) hides it.
            if (!TextUtils.equals("1",otherUserInfoHonors.ishide)){
                int usercount = StringUtils2.toInt(otherUserInfoHonors.usercount,0);
                if (usercount > 1){
                    tv_honor_num.setVisibility(View.VISIBLE);
                    tv_honor_num.setText(""+otherUserInfoHonors.usercount);
                }else {
                    tv_honor_num.setVisibility(View.GONE);
                }
            }else {
                tv_honor_num.setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmpty(otherUserInfoHonors.expirytime)){
                tv_expirytime.setText(otherUserInfoHonors.expirytime);
                tv_expirytime.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE, unlike GONE, keeps the expiry line's space, so cells with and without
                // an expiry keep the same height.
                tv_expirytime.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Each call makes a new UserApi request for userId. A failure is ignored and leaves the
     * current list and title as they are.
     */
    private void loadHonors(final boolean refreshHonoreEvent) {
        UserApi mUserApi = new UserApi();
        mUserApi.getUserHonors(userId, new HttpCallback2<OtherUserInfoHonorsNew>(){

            @Override
            public void onSuccess(OtherUserInfoHonorsNew infoHonorsnew) {
                if (infoHonorsnew != null){
                    honorsList = infoHonorsnew.medal;
                    if (honorsList != null) {
                        // Clears the adapter before adding, so a reload replaces the grid instead
                        // of appending to it. A null medal list leaves the grid unchanged.
                        honorsAdapter.clear();
                        honorsAdapter.addAll(honorsList);
                        if (!TextUtils.isEmpty(infoHonorsnew.content)){
                            tv_honors_score.setText(infoHonorsnew.content);
                        }
                        // A refresh only redraws. The rules, delays and title are read only on the
                        // initial, non-refresh load.
                        if (refreshHonoreEvent){
                            if (honorsAdapter != null){
                                honorsAdapter.notifyDataSetChanged();
                            }

                        }else {
                            honorsRules = infoHonorsnew.ruler;
                            maxDelayTime = infoHonorsnew.refresh_max;
                            long minDelayTime = infoHonorsnew.refresh_mini;
                            // Later type-1 reloads wait refresh_mini; for example, a server value
                            // of 3000 gives a 3 s delay instead of the 6000 ms default.
                            delayTime = minDelayTime;
                            if (getDefaultTitleBar(OtherUserHonorsActivity.this) != null) {
                                // The server title takes priority. Without one, the fixed title
                                // depends on whether the viewed user is the session user.
                                if (!TextUtils.isEmpty(infoHonorsnew.title)) {
                                    getCenterTitleBar(OtherUserHonorsActivity.this).setCenterText(infoHonorsnew.title, R.color.text_ff333333);
                                }else {
                                    if (TextUtils.equals(UserSession.getUserid(),getUserId(OtherUserHonorsActivity.this))){
                                        getSelfTitleBar(OtherUserHonorsActivity.this).setCenterText("\u6211\u7684\u6210\u5c31\u9986", R.color.text_ff333333);
                                    }else {
                                        getOtherTitleBar(OtherUserHonorsActivity.this).setCenterText("TA\u7684\u6210\u5c31\u9986", R.color.text_ff333333);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int i, String s) {
            }
        });
    }
    /**
     * Returns null for empty text so callers can skip the view. Titles get 14sp fake-bold dark
     * text, and body lines get 12sp regular grey text.
     */
    private TextView createRuleTextView(String ruleText, boolean isTitle, boolean isTail) {
        if (TextUtils.isEmpty(ruleText)) {
            return null;
        }

        TextView textview = new TextView(this);
        if (isTail) {

            textview.setText(ruleText);
        } else {

            textview.setText(ruleText);
        }
        if (isTitle) {
            textview.setTextColor(getResources().getColor(R.color.text_ff333333));
            textview.setTextSize(14);
            textview.getPaint().setFakeBoldText(true);
        } else {
            textview.setTextColor(getResources().getColor(R.color.text_ff666666));
            textview.setTextSize(12);
            textview.getPaint().setFakeBoldText(false);
        }
        return textview;
    }
    private void showUpgradeDialog() {
        // Navigation needs the setting group stored by checkGiftHidden. On confirm, the dialog is
        // dismissed even when no group was found.
        new ConfirmDialog(this, R.style.CustomDialog, "\u5f00\u901a\u52cb\u7ae0\u5347\u7ea7,\u9700\u8981\u5173\u95ed\u8d44\u6599\u9875[\u53ea\u663e\u793a\u6211\u4e0eTa\u76f8\u5173\u7684\u52cb\u7ae0]\u6743\u9650", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (getGiftHiddenConfig(OtherUserHonorsActivity.this) != null) {
                        Navigator.openConfig(OtherUserHonorsActivity.this,getGiftHiddenConfig(OtherUserHonorsActivity.this));
                    }
                    dialog.dismiss();
                }
            }
        }).build()
                .setTitleColor("#313131")
                .setContentColor("#313131")
                .setTitleSize(15)
                .setContentSize(15)
                .setConfirmText("\u53bb\u8bbe\u7f6e")
                .setCancelText("\u53d6\u6d88")
                .show();
    }
    private void applyUpdateButtonState(boolean canUpdate) {
        if (canUpdate){
            tv_honors_update.setVisibility(View.VISIBLE);
            // The cast requires the scroll view's parent to be a RelativeLayout. The 56dp bottom
            // margin leaves room for the visible update button.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sc_honors_scrollview.getLayoutParams();
            params.bottomMargin = ScreenUtil.dpToPx(this, 56.0F);
            sc_honors_scrollview.setLayoutParams(params);
        }else {
            tv_honors_update.setVisibility(View.GONE);
        }
    }
    /**
     * Looks up the "system_gift_hidden" setting group and shows the update button if it exists.
     */
    private void checkGiftHidden() {
        UserApi userApi = new UserApi();
        userApi.getUserConfig(new HttpCallback2<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo userConfigInfo) {
                // Tracks a match so that the inner break can also end the outer loop. The search
                // stops at the first group containing the key.
                boolean boo = false;
                if (userConfigInfo.newlistparam != null && userConfigInfo.newlistparam.size() > 0){
                    for (int i = 0;i < userConfigInfo.newlistparam.size() ;i++){
                        UserConfigInfo.NewListparamBean containerVOS1 = userConfigInfo.newlistparam.get(i);
                        if (containerVOS1 != null && containerVOS1.lists != null){
                            for (int j = 0;j < containerVOS1.lists.size() ;j++) {
                                UserConfigInfo.NewListparamBean containerVOS2 = containerVOS1.lists.get(j);
                                if (containerVOS2 != null && TextUtils.equals("system_gift_hidden", containerVOS2.key)){
                                    // The outer group is stored, not the matching entry, because
                                    // the config screen opened by showUpgradeDialog takes the
                                    // whole group.
                                    setGiftHiddenConfig(OtherUserHonorsActivity.this,containerVOS1);
                                    boo = true;
                                    break;
                                }
                            }
                            if (boo){
                                break;
                            }
                        }
                    }
                }
                // Runs even when the config list is null or empty, which hides the button. A
                // failed request leaves the button's state unchanged.
                setUpdateButtonVisible(OtherUserHonorsActivity.this,boo);
            }

            @Override
            public void onFail(int i, String s) {
                // Only the message is logged; the error code i is dropped.
                Logger.logDebug((Object) s);
            }
        });
    }

    private void showHonorsRules() {
        if (honorsRules == null || honorsRules.size() <=0){
            return;
        }
        // The layout is inflated with no parent because RuleDialog attaches it later through
        // setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_layout, null);
        final LinearLayout layoutView = (LinearLayout) view.findViewById(R.id.layout_view);
        if (layoutView == null) {
            return;
        }
        for (int i = 0; i < honorsRules.size(); i++) {
            OtherUserInfoHonorsNew.InfoHonorsList rule = honorsRules.get(i);
            if (rule == null){
                continue;
            }
            // Null rules are skipped, and a rule with an empty title adds only its content.
            TextView titleView = createRuleTextView(rule.title, true, true);
            if (titleView != null) {
                layoutView.addView(titleView);
            }
            // The appended "\n" makes the text non-empty, so createRuleTextView never returns null
            // here and the view can be added unchecked. The newline also spaces out the rules.
            TextView contentView = createRuleTextView(rule.content + "\n", false, i != honorsRules.size() - 1);
            layoutView.addView(contentView);
        }
        RuleDialog dialog = new RuleDialog(this);
        dialog.setWidth(370);
        dialog.setCustomView(view);
        dialog.setTitle("\u52cb\u7ae0\u8bf4\u660e");
        dialog.setCloseButton(true, 8);
        dialog.setDividerVisible(true, 0);
        dialog.show();
    }

    // Refresh events reload the list after a delay; the first load runs at once
    private void requestHonorsDelayed(final boolean type) {
        long delayMillis;
        if (requestType == 2){
            delayMillis = maxDelayTime;
        }else {
            // A type-1 reload before any full load has delayTime 0, so it waits the 6000 ms
            // default; after a load with refresh_mini 3000 it waits 3000 ms.
            delayMillis = delayTime <= 0 ? 6000 : delayTime;
        }
        Logger.logError("\u5ef6\u65f6\u8bf7\u6c42\u52cb\u7ae0\u5217\u8868-\u4e3b\u9875,delayTime:"+delayMillis);
        // The flag sets both whether to wait and how loadHonors treats the response. A delayed
        // reload is always a refresh and never resets rules, delays or title.
        if (type) {
            // The Handler binds to the main thread's looper. The post is not cancelled when the
            // activity stops, but is dropped when it is destroyed.
            honorsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.logError("\u5ef6\u65f6\u8bf7\u6c42\u52cb\u7ae0\u5217\u8868");
                    // Calls through the static helper so the Runnable reaches the activity
                    // instance explicitly.
                    requestHonors(OtherUserHonorsActivity.this, type);
                }
            }, delayMillis);
        } else {
            loadHonors(type);
        }
    }

    private void updateHonor(OtherUserInfoHonors honors) {
        if (honors == null) {
            return;
        }
        if (honorsList == null || honorsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < honorsList.size(); i++) {
            OtherUserInfoHonors item = honorsList.get(i);
            // Items are matched by their image_owner URL, not by id, and only the first match is
            // changed.
            if (item == null || !TextUtils.equals(honors.image_owner, item.image_owner)) {
                continue;
            }
            item.ishide = honors.ishide;
            // An item already owned stays owned. Its progress only rises, so a lower incoming
            // percent never reduces the bar.
            if (!TextUtils.equals("1", item.is_own)) {
                item.is_own = honors.is_own;
            }
            if (item.percent < honors.percent) {
                item.percent = honors.percent;
            }
            honorsList.set(i, honors);
            Logger.logError("\u52cb\u7ae0\u5df2\u70b9\u4eae\u540e\u7684\u5237\u65b0\uff0cis_own:" + item.is_own
                    + "   honor.id:" + item.id + "  honor.percent:" + item.percent);
            break;
        }
        if (honorsAdapter != null) {
            honorsAdapter.notifyDataSetChanged();
        }
        // After the local change, a delayed server reload follows, using whichever delay
        // requestType currently selects.
        requestHonorsDelayed(true);
    }

    /**
     * These static accessors and setters give anonymous callbacks explicit access to this
     * activity's fields and methods. Each setter returns the value it assigned.
     */
    public static List getHonorsList(final OtherUserHonorsActivity activity){
        return activity.honorsList;
    }
    public static TitleBarView getDefaultTitleBar(final OtherUserHonorsActivity activity) {
        return activity.titleBar;
    }
    public static TitleBarView getOtherTitleBar(final OtherUserHonorsActivity activity) {
        return activity.titleBar;
    }
    public static TitleBarView getCenterTitleBar(final OtherUserHonorsActivity activity) {
        return activity.titleBar;
    }
    public static TitleBarView getSelfTitleBar(final OtherUserHonorsActivity activity) {
        return activity.titleBar;
    }
    public static String getUserId(final OtherUserHonorsActivity activity) {
        return activity.userId;
    }
    public static void requestHonors(final OtherUserHonorsActivity activity, boolean refresh) {
        activity.loadHonors(refresh);
    }

    public static List setHonorsList(final OtherUserHonorsActivity activity,List honorsList){
        return activity.honorsList = honorsList;
    }
    public static long setDelayTime(final OtherUserHonorsActivity activity,long delayTime){
        return activity.delayTime = delayTime;
    }
    public static  long setRefreshDelay(final OtherUserHonorsActivity activity,long maxDelayTime){
        return activity.maxDelayTime = maxDelayTime;
    }
    public static BaseRecyclerAdapter getHonorsAdapter(final OtherUserHonorsActivity activity) {
        return activity.honorsAdapter;
    }

    /**
     * Forwards to applyUpdateButtonState; checkGiftHidden's callback uses this to show or hide the
     * button.
     */
    public static void setUpdateButtonVisible(final OtherUserHonorsActivity activity, boolean visible) {
        activity.applyUpdateButtonState(visible);
    }
    public static UserConfigInfo.NewListparamBean getGiftHiddenConfig(final OtherUserHonorsActivity activity){
        return activity.giftHiddenConfig;
    }
    public static UserConfigInfo.NewListparamBean setGiftHiddenConfig(final OtherUserHonorsActivity activity,UserConfigInfo.NewListparamBean config){
        return activity.giftHiddenConfig = config;
    }
    public static List setHonorsRules(final OtherUserHonorsActivity activity,List honorsRules){
        return activity.honorsRules = honorsRules;
    }
}
