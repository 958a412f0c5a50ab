/*
 * Hosts the home screen: a three-page ViewPager holding friend, divine-peach and message
 * fragments, a tab bar that switches between them, a header with the user's nickname, ID and
 * avatar, and a line-menu list. Startup first applies the system parameters and menu cached in
 * preferences, then replaces them with network results. Server user info is written into
 * UserSession, and uiHandler messages then refresh the header and start the chat SDK. The initial
 * load, the retry button and refreshSysParam all feed the shared sysParam field through
 * applySysParamData. EventBus subscriptions, registered in onCreate and dropped in onDestroy,
 * drive header refreshes, deep links and the push-token upload.
 */
package com.mitera.lvzhou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitera.lvzhou.fragment.DivinePeachFragment;
import com.mitera.lvzhou.fragment.FriendFragment;
import com.mitera.lvzhou.fragment.MessageFragment;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.impush.PushBean;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.entity.MessageData;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.zhiya.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountUtils;
import unnamed.AppPreferences;
import unnamed.ApiHosts;
import unnamed.AsyncTaskHelper;
import unnamed.ChatRecord;
import unnamed.ChatSdkManager;
import unnamed.Constants;
import unnamed.ConfigUpdateEvent;
import unnamed.DeepLinkHandler;
import unnamed.DividerItemDecoration;
import unnamed.EmptyHolder;
import unnamed.HomeInitEvent;
import unnamed.HttpCallback2;
import unnamed.ImageLoader3;
import unnamed.LineMenuAdapter2;
import unnamed.LogUtils;
import unnamed.LoginEvent2;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.NamedItem;
import unnamed.NamedValue2;
import unnamed.PushRegistrar;
import unnamed.ScreenUtil;
import unnamed.SchemeUtils;
import unnamed.ServiceChatEvent;
import unnamed.SettingApi;
import unnamed.StringPair;
import unnamed.StringUtils2;
import unnamed.TabSelectEvent;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserApi;
import unnamed.UserNavigator;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import android.support.v4.app.FragmentManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.x4;

public class HomePageActivity extends LvzhouBaseActivity {
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.iv_head)
    public CircleImageView ivHead;
    @BindView(R.id.tv_nichen)
    public TextView tvNichen;
    @BindView(R.id.tv_id)
    public TextView tvId;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlv_linemenu;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlv_linemenu2;
    @BindView(R.id.ll_friend)
    public LinearLayout ll_friend;
    @BindView(R.id.ll_taohua)
    public LinearLayout ll_taohua;
    @BindView(R.id.ll_msg)
    public LinearLayout ll_msg;
    @BindView(R.id.iv_friend)
    public ImageView iv_friend;
    @BindView(R.id.iv_msg)
    public ImageView iv_msg;
    @BindView(R.id.tv_friend)
    public TextView tv_friend;
    @BindView(R.id.tv_msg)
    public TextView tv_msg;
    @BindView(R.id.viewPger)
    public ViewPager viewPger;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.iv_error)
    public ImageView ivError;
    @BindView(R.id.tv_error)
    public TextView tvError;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;
    @BindView(R.id.rl_errorcontent)
    public RelativeLayout rlErrorcontent;

    public String TAG = HomePageActivity.class.getSimpleName();


    public HomePageAdapter pagerAdapter;
    public PushBean pushBean;

    /**
     * Current system parameters; it is replaced only by a non-null network result, so a failed
     * fetch keeps whatever was cached or loaded before.
     */
    public SysParamBean sysParam = new SysParamBean();
    /**
     * Set by applySysParamData when a non-refreshed parameter set carries the same isappcheck
     * value already held globally, which makes it skip the rest of the apply step.
     */
    public boolean paramUnchanged = false;
    /**
     * Guards the push-token upload so that only the first non-empty token an instance receives is
     * sent; it is set before the request and never cleared.
     */
    public boolean pushTokenSent = false;
    public SettingApi sysParamModel = new SettingApi();

    public LineMenuAdapter2 lineMenuAdapter;
    public List<PersonalListBean.LineMenu> lineMenuItems = new ArrayList<>();
    public PersonalListBean personalListBean;
    /**
     * Index of the page the ViewPager last reported as selected: 0 friend, 1 divine peach, 2
     * message.
     */
    public int currentPage = 0;
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Height in pixels handed to each fragment when the pager adapter builds it; it stays 0 only
     * if both lookups in beforeCreate fail.
     */
    public int statusBarHeight = 0;


    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // A translucent status bar lets content draw underneath it, which is why the fragments
        // need statusBarHeight to offset their layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            // Reads the platform's own status_bar_height dimen; an id of 0 means the resource was
            // not found.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // Fallback of 20dp, converted to pixels for the current density, when the system value
            // is missing or non-positive.
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dip2px(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lvzhou_activity_homepage;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();

    }

    @Override
    public void initData() {
        // Shows the personal-list menu from the preferences cache right away, so the list is
        // filled before the network reply arrives; an empty cached string skips this step.
        String cachedParamJson = new AppPreferences(Constants.SYS_PARAM_PREFS).getStringWithDefault(ApiHosts.SettingApi.MY_PARAM_URL, "");
        if (!StringUtils2.isEmpty(cachedParamJson)) {
            personalListBean = PersonalListBean.parseJsonData(cachedParamJson);
            if (personalListBean != null) {
                // showLineMenu uses lineMenuAdapter, which initView creates, so that must exist
                // before this runs.
                showLineMenu(personalListBean);
            }
        }

        // The network result replaces the cached menu. A failure leaves the cached menu, or an
        // empty list, on screen.
        sysParamModel.fetchPersonalList(new HttpCallback2<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean paramBean) {
                Logger.logDebugWithTag("personalFragment", android.R.attr.data);
                personalListBean = paramBean;
                if (personalListBean != null) {
                    showLineMenu(personalListBean);
                }
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }

    @Override
    public void initView() {
        // Global flag telling the rest of the app that the home page has been built.
        MiChatApplication.homePageStarted = true;

        EventBus.getDefault().post(new HomeInitEvent());
        // loadCachedSysParam returns a fresh default bean when nothing is cached, so the null
        // branch only covers a parser that returns null for stored JSON.
        sysParam = loadCachedSysParam();
        if (sysParam != null) {
            applySysParamData(sysParam, false);
        } else {
            sysParam = new SysParamBean();
        }
        // After the cached values are applied, a forced fetch reapplies fresh ones. On failure the
        // current sysParam is reapplied with refreshSuccess false, which may stop early inside
        // applySysParamData.
        new SettingApi().fetchSysParam(true, new HttpCallback2<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean paramBean) {
                if (paramBean != null) {
                    sysParam = paramBean;
                }
                applySysParamData(sysParam, true);
            }

            @Override
            public void onFail(int errorNo, String message) {
                applySysParamData(sysParam, false);
            }
        });
        loadUserInfo();
        syncMessages();

        // Fragments receive the sysParam object held at this point. Later reassignments of the
        // field by network callbacks are not passed to them.
        pagerAdapter = new HomePageAdapter(getSupportFragmentManager(), sysParam);
        viewPger.setAdapter(pagerAdapter);
        viewPger.addOnPageChangeListener(pagerAdapter);
        // With three pages, a limit of 3 keeps every page's fragment alive once it has been
        // created.
        viewPger.setOffscreenPageLimit(3);

        viewPger.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Both layout managers refuse vertical scrolling, so the lists lay out all rows and never
        // scroll on their own.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        LinearLayoutManagerWrapper linearLayoutManager2 = new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        lineMenuAdapter = new LineMenuAdapter2(lineMenuItems, HomePageActivity.this);
        rlv_linemenu.setAdapter(lineMenuAdapter);
        rlv_linemenu.setLayoutManager(linearLayoutManager);
        rlv_linemenu2.setLayoutManager(linearLayoutManager2);
        DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dip2px(HomePageActivity.this, 0), ScreenUtil.dip2px(HomePageActivity.this, 12), 0);
        DividerItemDecoration divider2 = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dip2px(HomePageActivity.this, 0), ScreenUtil.dip2px(HomePageActivity.this, 12), 0);
        rlv_linemenu.addItemDecoration(divider);
        rlv_linemenu2.addItemDecoration(divider2);
        LineMenuAdapter2.OnItemClickListener itemClickListener = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // RecyclerView reports -1 for a position that no longer maps to an adapter item,
                // so such clicks are ignored.
                if (position < 0) return;
                ChatRecord chatRecord = new ChatRecord();
                PersonalListBean.LineMenu item = lineMenuAdapter.getItem(position);
                UmengReporter.getInstance().reportClick(item.title);
                // a badge of the form "red,<count>" marks an unread red point
                if (!StringUtils2.isEmpty(item.badge) && item.badge.contains("red")) {
                    chatRecord.type = item.id;
                    // Takes the text after the first comma as the count, for example "red,3" gives
                    // 3. A badge without a numeric tail throws NumberFormatException here.
                    chatRecord.time = Integer.valueOf(item.badge.substring(item.badge.indexOf(",") + 1, item.badge.length()));
                    chatRecord.isClick = true;
                    // Stores the clicked red point as a ChatRecord of the menu id and count, so it
                    // can be known as seen, then removes the badge from the row.
                    chatRecord.update();
                    lineMenuAdapter.clearBadge(position);
                }
                String jumpConstant = lineMenuItems.get(position).url;
                String split = lineMenuItems.get(position).title;
                String cmd = lineMenuItems.get(position).cmd;
                String indexString = lineMenuItems.get(position).index;
                // This one in-app scheme opens the lock-account dialog directly. Every other URL
                // goes to Navigator with its scheme type, title, cmd and index.
                if ("in://lockaccount".equals(jumpConstant)) {
                    new LockSelfAccountDialog().show2(getSupportFragmentManager());
                } else {
                    Navigator.navigate(HomePageActivity.this, SchemeUtils.schemeType(jumpConstant), jumpConstant, split, cmd, indexString);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.Refresh(true, 4));
            }
        };
        lineMenuAdapter.setOnItemClickListener(itemClickListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebugWithTag(TAG, "HomeActivity-------onPause");
        Log.i("callvideo", "homeactivity-onResumetaskId" + getTaskId());
        MobclickAgent.onPause(this);
        // Tells listeners that no home tab is active while the activity is paused.
        EventBus.getDefault().post(new TabSelectEvent("no"));
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebugWithTag(TAG, "HomeActivity-------onResume");
        Log.i("callvideo", "homeactivity-onResumetaskId" + getTaskId());
        MobclickAgent.onResume(this);

    }

    private void loadUserInfo() {
        // On success the profile fields are copied into UserSession, some both in memory (set) and
        // persisted (save). loadUserInfo reloads the session before the UI messages are posted.
        new UserApi().getPersonalInfo(new PersonalInfo(), new HttpCallback2<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo userInfo) {
                AccountUtils.getInstance().bindUserId(HomePageActivity.this, userInfo.userid);
                AccountUtils.EMPTY = userInfo.userid;
                UserSession.saveHeadpho(userInfo.headpho);
                UserSession.saveUsernum(userInfo.usernum);
                UserSession.setHeadpho(userInfo.headpho);
                UserSession.saveVideoPrice(userInfo.videoprice);
                UserSession.saveSoundPrice(userInfo.soundprice);
                UserSession.savePriceDesc(userInfo.pricedesc);
                UserSession.saveCanVideo(userInfo.canvideo);
                UserSession.saveCanVoice(userInfo.canvoice);
                UserSession.setVerify(userInfo.verify);
                UserSession.saveVerify(userInfo.verify);
                UserSession.setSex(userInfo.sex);
                UserSession.saveSex(userInfo.sex);
                UserSession.saveNickname(userInfo.nickname);
                UserSession.saveIsCertified(userInfo.is_certified);
                UserSession.setBindPhonenumber(userInfo.bind_phonenumber);
                UserSession.saveBindPhonenumber(userInfo.bind_phonenumber);
                UserSession.saveLiveResolution(userInfo.live_resolution);
                UserSession.saveSmallHeadpho(userInfo.smallheadpho);
                UserSession.saveShowReverseCall(userInfo.show_reverse_call);
                UserSession.saveAnchorStatus(userInfo.anchor_status);
                UserSession.saveLevelInfo(userInfo.level_info);
                UserSession.loadUserInfo();
                // Chat SDK start is delayed 2 seconds, so messages 3 and 5 sent just below are
                // handled first.
                uiHandler.sendEmptyMessageDelayed(1, 2000);
                // Opens the new-user info screen only for an account with a bound phone number
                // whose sex is "0".
                if (!StringUtils2.isEmpty(userInfo.bind_phonenumber)) {
                    if (!StringUtils2.isEmpty(userInfo.sex) && userInfo.sex.equals("0")) {
                        Message message = new Message();
                        message.what = 3;
                        message.obj = userInfo;
                        uiHandler.sendMessage(message);
                    }
                }
                // Header refresh runs through the handler on the main looper, so the views are
                // never touched from the callback thread.
                uiHandler.sendEmptyMessage(5);
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }

    /**
     * A null linemenu hides the list; otherwise the field now points at the new list and the
     * adapter shows it, so click lookups by position match the rows.
     */
    private void showLineMenu(PersonalListBean personalInfo) {
        if (personalInfo.linemenu != null) {
            rlv_linemenu.setVisibility(View.VISIBLE);
            lineMenuItems = personalInfo.linemenu;
            lineMenuAdapter.replaceItems(lineMenuItems);
        } else {
            rlv_linemenu.setVisibility(View.GONE);
        }
    }


    /**
     * Message codes: 1 starts the chat SDK, 3 opens the new-user info screen with the PersonalInfo
     * in obj, 5 refreshes the header from UserSession.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i(TAG, "start initzego");
                ChatSdkManager.getInstance().initSdk();
            }
            if (msg.what == 3) {
                PersonalInfo userInfo = (PersonalInfo) msg.obj;
                NewUserInfo newUserInfo = new NewUserInfo(userInfo.headpho, userInfo.sex, userInfo.nickname, userInfo.area, userInfo.invite_num);
                Navigator2.openNewUserInfo(HomePageActivity.this, newUserInfo);
            }
            if (msg.what == 5) {
                refreshUserInfo();
            }
        }
    };


    /**
     * Fetches server messages at most once per interval. The last fetch time is kept in seconds in
     * preferences, and its default of 0 makes the first call always fetch.
     */
    public static void syncMessages() {
        //拉取消息        时间
        long origintime = new AppPreferences(AppPreferences.sysSetting).getLongWithDefault("getmessagetime", 0);
        long currenttime = System.currentTimeMillis() / 1000;
        // MiChatApplication.pageSize acts as the interval in minutes here. With pageSize 5, a
        // fetch happens only when more than 300 seconds have passed since the stored time.
        if (currenttime - origintime > MiChatApplication.pageSize * 60) {
            // The request is issued from a background task. The stored time is passed along so the
            // server returns only messages since then.
            AsyncTaskHelper.submit(new Callable<Object>() {
                public Object call() throws Exception {
                    new UserApi().getMessageData(String.valueOf(origintime), new HttpCallback2<MessageData>() {
                        @Override
                        public void onSuccess(MessageData data) {
                            if (data.getRegTime() > 0) {
                                // The server can change the fetch interval; a non-positive regTime
                                // keeps the current one.
                                MiChatApplication.pageSize = data.getRegTime();
                            }
                            // Records the time the reply arrived, not when the request started, as
                            // the start of the next interval.
                            new AppPreferences(AppPreferences.sysSetting).putLong("getmessagetime", System.currentTimeMillis() / 1000);
                            for (MessageData.MessageEntity entity : data.getMessageEntityArrayList()) {
                                NewChatMessage.a(entity);
                                NewChatMessage.b(entity);
                            }
                        }

                        @Override
                        public void onFail(int i, String s) {
                            LogUtils.logError("HomeActivity", "getMessageFromService onFail  error = " + i + " message=" + s);
                        }
                    });
                    return null;
                }
            });
        }
    }

    private void refreshUserInfo() {
        // Falls back to the user number when no nickname is stored. The avatar is loaded only when
        // a head photo URL exists, so an empty URL leaves the previous image.
        if (!StringUtils2.isEmpty(UserSession.getNickname())) {
            tvNichen.setText(UserSession.getNickname());
        } else {
            tvNichen.setText("" + UserSession.getUsernum());
        }
        tvId.setText("ID:" + UserSession.getUsernum());
        if (!StringUtils2.isEmpty(UserSession.getHeadpho())) {
            ImageLoader3.loadImage(HomePageActivity.this, UserSession.getHeadpho(), ivHead);
        }
    }


    @OnClick({R.id.rl_head, R.id.ll_friend, R.id.ll_taohua, R.id.ll_msg, R.id.rb_reloading})
    public void onViewClicked(View v) {
        // Tab indexes match the pager order built in HomePageAdapter: 0 friend, 1 divine peach, 2
        // message.
        switch (v.getId()) {
            case R.id.rl_head: //头像
                UserNavigator.openProfile(HomePageActivity.this, UserSession.getUserid());
                break;
            case R.id.rb_reloading:  //点了再重试
                // The retry button on the error panel refetches system parameters.
                removeGiftView();
                break;
            case R.id.ll_friend:
                iv_friend.setImageResource(R.drawable.lvzhou_friend_select);
                iv_msg.setImageResource(R.drawable.lvzhou_msg_normal);
                tv_friend.setTextColor(Color.parseColor("#36B496"));
                tv_msg.setTextColor(Color.parseColor("#999999"));
                viewPger.setCurrentItem(0, true);
                break;
            case R.id.ll_taohua:
                // The middle tab has no icon of its own here, so selecting it shows both side tabs
                // in the normal style.
                iv_friend.setImageResource(R.drawable.lvzhou_friend_normal);
                iv_msg.setImageResource(R.drawable.lvzhou_msg_normal);
                tv_friend.setTextColor(Color.parseColor("#999999"));
                tv_msg.setTextColor(Color.parseColor("#999999"));
                viewPger.setCurrentItem(1, true);
                break;
            case R.id.ll_msg:
                iv_friend.setImageResource(R.drawable.lvzhou_friend_normal);
                iv_msg.setImageResource(R.drawable.lvzhou_msg_select);
                tv_friend.setTextColor(Color.parseColor("#999999"));
                tv_msg.setTextColor(Color.parseColor("#36B496"));
                viewPger.setCurrentItem(2, true);
                break;
            default:
                break;

        }
    }

    public void closeDrawer() {
        drawerLayout.b_5();
    }

    public void openDrawer() {
        drawerLayout.b(Gravity.LEFT);
    }

    public void removeGiftView() {
        // Only a non-null success is applied, which hides the error panel. On failure the panel
        // stays and a toast appears: a fixed network-failure text for errorNo -1, otherwise the
        // server's message.
        new SettingApi().fetchSysParam(true, new HttpCallback2<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean paramBean) {
                if (paramBean != null) {
                    sysParam = paramBean;
                    applySysParamData(sysParam, true);
                }
            }

            @Override
            public void onFail(int errorNo, String message) {
                if (errorNo == -1) {
                    ToastUtils2.sendPlainMessage("网络请求失败，请检查网络后重试");
                } else {
                    ToastUtils2.sendPlainMessage(message);
                }

            }
        });
    }


    @Override
    @Subscribe
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registers after ButterKnife binding, so event handlers that touch views find them bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logDebugWithTag(TAG, "HomeActivity------onStart");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.logDebugWithTag(TAG, "HomeActivity------onRestart");

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logDebugWithTag(TAG, "HomeActivity-------onNewIntent");
        // Replaces the stored intent so later getIntent calls see this one, then reads the push
        // payload from it.
        setIntent(intent);
        pushBean = getIntent().getParcelableExtra(PushRegistrar.pushBeanKey);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the global app-check value, so the next parameter apply always compares against
        // "-1".
        MiChatApplication.defaultMinusOne = "-1";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown :" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background before the default key handling runs.
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i(TAG, "onBackPressed :");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ConfigUpdateEvent event) {
        // isDestroyed exists only from API 17, so this guard runs on API 18 and above. It drops
        // events that arrive while the activity is finishing or destroyed.
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        // The user-config response is requested here but nothing is done with a success result.
        new UserApi().getUserConfig(new HttpCallback2<UserConfigInfo>() {
            @Override
            public void onSuccess(UserConfigInfo data) {

            }

            @Override
            public void onFail(int error, String message) {
                Logger.logDebug(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EmptyHolder event) {
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null) {
            refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(StringPair event) {
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        // Refreshes the header only when the event carries a non-empty first value.
        if (event != null && !StringUtils2.isEmpty(event.getFirst())) {
            refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NamedValue2 event) {
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }

        // A non-empty name is passed to DeepLinkHandler as a URL to open from this activity.
        if (!StringUtils2.isEmpty(event.getName())) {
            DeepLinkHandler.handleUrl(event.getName(), this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ServiceChatEvent event) {
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        // Handles an enabled event's URL as a deep link, if present, and resets the global
        // app-check value so the next parameter apply stores isappcheck again.
        if (event != null && event.isEnabled()) {
            if (!StringUtils2.isEmpty(event.getUrl())) {
                DeepLinkHandler.handleUrl(event.getUrl(), this);
            }
            MiChatApplication.defaultMinusOne = "-1";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NamedItem event) {
        if (Build.VERSION.SDK_INT >= 18 && (isFinishing() || isDestroyed())) {
            return;
        }
        String token = event.getPushToken();
        Logger.logDebugWithTag("pushdev", "pushtoken received");
        // The flag is set before the request, so a failed upload is not retried by this instance.
        if (!StringUtils2.isEmpty(token) && !pushTokenSent) {
            pushTokenSent = true;
            new UserApi().uploadMessageToken(token, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.i(TAG, " sendPushToken ok = " + s);
                }

                @Override
                public void onFail(int i, String s) {
                    Logger.logDebug(s);
                    Log.i(TAG, " sendPushToken error = " + i + " message=" + s);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onUserLoginEventBus(LoginEvent2 messageEvent) {
        try {
            // Same lifecycle guard, here from API 17. Any exception in the handler is caught and
            // printed.
            if (Build.VERSION.SDK_INT >= 17) if (isFinishing() || isDestroyed()) {
                return;
            }
            String action = messageEvent.getAction();//收到登陆事件后，更新参数
            // Both login and logout refetch system parameters. Other action strings are ignored,
            // and a null action lands in the catch block.
            if (action.equals("login")) {
                refreshSysParam();
            } else if (action.equals("logout")) {
                if (!StringUtils2.isEmpty(UserSession.getBindPhonenumber())) {
                }
                refreshSysParam();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onUserLoginEventBus(LoginEvent2.RefreshParam messageEvent) {
        try {
            refreshSysParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forced fetch of system parameters that updates sysParam only with a non-null result. Both
     * outcomes reapply the current value, with refreshSuccess telling whether the network
     * succeeded.
     */
    public void refreshSysParam() {
        new SettingApi().fetchSysParam(true, new HttpCallback2<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean paramBean) {
                if (paramBean != null) {
                    sysParam = paramBean;
                }
                applySysParamData(sysParam, true);
            }

            @Override
            public void onFail(int errorNo, String message) {
                applySysParamData(sysParam, false);
            }
        });
    }


    /**
     * Prefers the main preferences cache and falls back to the backup cache. If neither holds
     * JSON, a default SysParamBean is returned, so null can come only from the parser.
     */
    public SysParamBean loadCachedSysParam() {
        SysParamBean paramBean = new SysParamBean();
        String cachedParamJson = new AppPreferences(Constants.SYS_PARAM_PREFS).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
        if (!StringUtils2.isEmpty(cachedParamJson)) {
            paramBean = SysParamBean.paseSysPamData(cachedParamJson);
        } else {
            String backupParamJson = new AppPreferences(Constants.SYS_PARAM_BACKUP_PREFS).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
            if (!StringUtils2.isEmpty(backupParamJson)) {
                paramBean = SysParamBean.paseSysPamData(backupParamJson);
            }
        }
        return paramBean;
    }

    private void applySysParamData(SysParamBean paramBean, boolean refreshSuccess) {
        // Cleared on every call, so it reflects only the latest apply.
        paramUnchanged = false;
        // A non-null bean hides the error panel and copies the video-chat, bill, missed-call and
        // unread-mood settings into static fields of the application.
        if (paramBean != null) {
            rlErrorcontent.setVisibility(View.GONE);
            // Only the exact value "Y" turns video chat on; any other string turns it off.
            MiChatApplication.showVideoChat = paramBean.config.show_video_chat.equals("Y") ? true : false;//视频聊天相关界面
            MiChatApplication.showVideoRule = paramBean.config.show_video_rule;//视频聊天 视频须知链接
            MiChatApplication.cmccBindMobile = paramBean.config.cmcc_bindmobile;//移动 绑定手机 配置
            MiChatApplication.systemBill = paramBean.config.systemBill;//系统消息链接
            MiChatApplication.billUrl = paramBean.config.billUrl;// 立即查看链接
            MiChatApplication.missCallUrl = paramBean.config.miss_call_url;//未接通通话记录的消息
            MiChatApplication.missCallTips = paramBean.config.miss_call_tips;//未接通通话记录的消息
            MiChatApplication.trendsUnreadNum = paramBean.trends_unread_num;//心情红点
            // When the data did not come from a successful refresh and isappcheck equals the value
            // already held, the method stops here, leaving the stored value and the photo price as
            // they are.
            if (MiChatApplication.defaultMinusOne.equals(paramBean.config.isappcheck) && !refreshSuccess) {
                paramUnchanged = true;
                return;
            }
            // Stores the review-state value that the check above compares against on the next
            // call.
            MiChatApplication.defaultMinusOne = paramBean.config.isappcheck;//在审核中
            new AppPreferences(AppPreferences.sysSetting).putString("demandpho", paramBean.config.photo_price);

        } else {
            // A null bean shows the error panel, whose retry button calls removeGiftView, together
            // with a network-error toast.
            rlErrorcontent.setVisibility(View.VISIBLE);
            ToastUtils2.showToast(this, "网络错误，请稍后再试~");
        }
    }


    /**
     * Builds the three home fragments once, in the fixed order friend, divine peach, message, each
     * given the same parameters and status bar height. The tab buttons and currentPage rely on
     * this order.
     */
    public class HomePageAdapter extends x4 implements ViewPager.OnPageChangeListener {
        public List<Fragment> fragments = new ArrayList<>();
        public FragmentManager fragmentManager;

        @Override
        public int getCount() {
            // Always 3, since the list is filled only in the constructor.
            return fragments.size();
        }

        public HomePageAdapter(FragmentManager fm, SysParamBean param) {
            super(fm);
            fragmentManager = fm;
            fragments.add(FriendFragment.newInstance(param, statusBarHeight));
            fragments.add(DivinePeachFragment.newInstance(param, statusBarHeight));
            fragments.add(MessageFragment.newInstance(param, statusBarHeight));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Exceptions from the base finishUpdate are logged and swallowed, so a failed commit
            // does not crash the pager.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                Logger.logDebug(nullPointerException.getMessage());
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                System.out.println(e.getMessage());
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so each position always maps to the same fragment
            // object.
            return fragments.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            try {
                // Exceptions while marking the primary page are logged and swallowed.
                super.setPrimaryItem(container, position, object);
            } catch (Exception ex) {
                Logger.d("MainPagerAdapter", "", ex);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            Logger.logDebugWithTag("HOMEACTIVITY", "destroyItem");
        }
    }
}
