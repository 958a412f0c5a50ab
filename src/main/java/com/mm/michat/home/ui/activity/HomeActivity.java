package com.mm.michat.home.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.faceunity.entity.MyBeautyParameterModel;
import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.MatchCallLog;
import com.mm.michat.call.event.QuitMatchCallVideoEvent;
import com.mm.michat.call.ui.activity.MatchVideoCallReadyActivity;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.CommonTabLayout.MyCommonTabLayout;
import com.mm.michat.common.widget.FloatingLinearLayout;
import com.mm.michat.common.widget.ViewUnreadMessage;
import com.mm.michat.common.widget.marqueeview.CarouselView;
import com.mm.michat.home.entity.BottomMenuBean;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.LiveVideoListFragment;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.NewHallFragment;
import com.mm.michat.home.ui.fragment.OncePermissionDialog;
import com.mm.michat.home.ui.fragment.PersonalFragment2;
import com.mm.michat.home.ui.fragment.RankFragment;
import com.mm.michat.impush.PushBean;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment;
import com.mm.michat.liveroom.fragment.LiveVideoFragment;
import com.mm.michat.liveroom.turntable.FragmentforTurntableMain;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.entity.FindAccountInfoBean;
import com.mm.michat.personal.entity.MessageData;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.shortvideo.ui.fragment.ShortVideoFragment;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.LiveMountsEntity;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.TIMManager;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AccountSwitcher;
import unnamed.AccountUtils;
import unnamed.ActivityTaskManager;
import unnamed.AdolescentModeDialog;
import unnamed.Analytics;
import unnamed.AnchorTypeHelper;
import unnamed.ApiHosts;
import unnamed.AppCheckEvent;
import unnamed.AppConstants;
import unnamed.AppInstallCallback;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.UserSession;
import unnamed.AppUtil;
import unnamed.AsyncTaskHelper;
import unnamed.BottomTabChangeEvent;
import unnamed.BulletChatEvent;
import unnamed.BulletChatUtils;
import unnamed.CallHelper2;
import unnamed.CallManager3;
import unnamed.ChatMessageEvent2;
import unnamed.ChatRecord;
import unnamed.ChatSdkManager;
import unnamed.ConfigUpdateEvent;
import unnamed.ConversationDB;
import unnamed.ConversationInfo;
import unnamed.CryptoUtils;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.Flag;
import unnamed.ForegroundTracker;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.HomeInitEvent;
import unnamed.HttpCallback2;
import unnamed.IntHolder2;
import unnamed.ItemClickListener;
import unnamed.LiveApi;
import unnamed.LiveRoomEvent;
import unnamed.LiveRoomUtil;
import unnamed.LocationControlEvent;
import unnamed.LocationPermissionEvent;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.LoginEvent2;
import unnamed.LoginStateEvent;
import unnamed.MatchStateEvent;
import unnamed.NamedItem;
import unnamed.NamedValue2;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.NewMessageEvent;
import unnamed.NsfwConfig;
import unnamed.OnTabSelectListener;
import unnamed.OneKeyLoginHelper;
import unnamed.OpenChatEvent;
import unnamed.PersonalDataDownloadEvent;
import unnamed.PushRegistrar;
import unnamed.QqLoginCallback;
import unnamed.RefreshScheduler;
import unnamed.RuleDialog;
import unnamed.SettingApi;
import unnamed.ShareClickHelper;
import unnamed.Constants;
import unnamed.StatusBarUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabDoubleClickEvent;
import unnamed.TabEntity;
import unnamed.TabSelectEvent;
import unnamed.ThirdPartyLogin;
import unnamed.TimeFormatter;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserApi;
import unnamed.UserInfoCompleteEvent;
import unnamed.WxApi;
import unnamed.WxCodeEvent;
import unnamed.YoungModeEvent;
import android.support.v4.content.ContextCompat;

public class HomeActivity extends MichatBaseActivity implements AMapLocationListener {

  public String logTag = HomeActivity.class.getSimpleName();

  public static HomeActivity instance;

  public AnimatorSet animatorSet;
  public HomePagerAdapter adapter;

  public ArrayList<BottomMenuBean> bottomMenuList = new ArrayList<BottomMenuBean>();
  public String[] mTitles = {"首页", "动态", "榜单", "消息", "我的"};
  public ArrayList<String> tabNames = new ArrayList<>();
  public ArrayList<String> tabKeys = new ArrayList<>();
  public Map<String, Integer> tabKeyIndexMap = new HashMap<>();//底部导航key与index对应的关系map
  public String[] tabTextColors = new String[]{"#767676", "#767676", "#767676", "#767676", "#767676", "#767676", "#767676", "#767676"};
  public String[] tabSelectedTextColors = new String[]{"#d84d37", "#d84d37", "#d84d37", "#d84d37", "#d84d37", "#d84d37", "#d84d37", "#d84d37"};
  public int[] mIconUnselectIds = {
      R.drawable.ya_bottomtab_home_normal, R.drawable.ya_bottomtab_hall_normal,
      R.drawable.ya_bottomtab_rank_normal, R.drawable.ya_bottomtab_recentchat_normal,
      R.drawable.ya_bottomtab_moreset_normal};
  public ArrayList<Integer> tabNormalIconList = new ArrayList<>();
  public int[] mIconSelectIds = {
      R.drawable.ya_bottomtab_home_selected, R.drawable.ya_bottomtab_hall_selected,
      R.drawable.ya_bottomtab_rank_selected, R.drawable.ya_bottomtab_recentchat_selected,
      R.drawable.ya_bottomtab_moreset_selected};
  public ArrayList<Integer> tabSelectedIconList = new ArrayList<>();
  public ArrayList<TabEntity> mTabEntities = new ArrayList<>();
  //底部导航url
  public ArrayList<String> tabIconUrls = new ArrayList<>();
  public ArrayList<String> tabIconGrayUrls = new ArrayList<>();

  public String[] tabIconUrlArray = new String[]{};
  public String[] tabIconGrayUrlArray = new String[]{};
  public static boolean hasLiveTab;
  public static String selectedTab = "first"; //默认选中首页
  public int statusBarHeight = 0;

  public int meIndex = 4;
  public int liveIndex = 2;
  public int firstIndex = 0;
  public int messageIndex = 3;
  public int trendsIndex = -1;
  public SysParamBean sysParamBean = new SysParamBean();
  public UserApi userApi = new UserApi();
  public PushBean pushBean;
  public int navigateDelayTime = 2000;
  public int reTryDelayTime = 200;
  public int backgroundMode = 0;//后台启动
  public long lastTabClickTime = 0L;
  public long currentTabClickTime = 0L;
  public boolean hasInit = false;
  @BindView(R.id.bottomCommonTabsIndicator) public MyCommonTabLayout bottomCommonTabsIndicator;
  @BindView(R.id.viewPger) public ViewPager viewPger;
  public boolean pushTokenReportFlag = false;
  public Handler handler = new Handler();

  //高德定位
  public AMapLocationClient mLocationClient = null;
  public AMapLocationClientOption mLocationOption = null;
  public static String locationText = "";
  public static String district = "";//地区
  public static String poiName = "";//推荐地址

  @BindView(R.id.tv_hint) public AppCompatTextView tvhint;
  @BindView(R.id.tv_status) public AppCompatTextView tvStatus;
  @BindView(R.id.rl_homecontent) public RelativeLayout rlHomecontent;
  @BindView(R.id.ll_bindphonehint) public LinearLayout llBindphonehint;
  @BindView(R.id.rb_reloading) public RoundButton rbReloading;
  @BindView(R.id.rb_closeyoungmode) public RoundButton rbCloseyoungmode;
  @BindView(R.id.iv_error) public ImageView ivError;
  @BindView(R.id.tv_error) public TextView tvError;
  @BindView(R.id.rl_errorcontent) public RelativeLayout rlErrorcontent;
  @BindView(R.id.iv_matchic) public AppCompatImageView ivMatchic;
  @BindView(R.id.iv_closematch) public AppCompatImageView ivClosematch;
  @BindView(R.id.layout_matchingcalling) public RelativeLayout layoutMatchingcalling;
  public String loginSlogan = "立即与美女亲密互动~";
  public static int meTabPosition;//"我的"页签的位置
  public int showMatchEntrance = 0;
  public boolean sIsMatching = false;  //判断是否正在匹配
  @BindView(R.id.layout_float_linear) public FloatingLinearLayout layout_float_linear;
  @BindView(R.id.carouselView) public CarouselView carouselView;
  @BindView(R.id.imageView_unread_gif) public ImageView imageView_unread_gif;
  public List<ViewUnreadMessage> unreadMessages = new ArrayList<>();

  public int open_unread_message;
  public int open_unread_trends;

  public Handler messageHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {

      if (msg.what == 1) {
        Log.i(logTag, "start initzego");
        ChatSdkManager init = ChatSdkManager.getInstance();
        init.initSdk();
      }

      if (msg.what == 3) {//跳转到完善资料信息界面
        PersonalInfo personalInfo = (PersonalInfo) msg.obj;
        NewUserInfo newUserInfo = new NewUserInfo(personalInfo.headpho, personalInfo.sex,
            personalInfo.nickname, personalInfo.area, personalInfo.invite_num);
        Navigator2.openCompleteInfo(HomeActivity.this, newUserInfo);
      }
    }
  };
  public boolean isPersonInfo;
  public WxApi wxLoginApi = new WxApi();
  public boolean isOncreat = false;

  @Override public int getLayoutResId() {
    return R.layout.activity_home;
  }

  @Override public boolean hasTitleBar() {
    return false;
  }

  @Override public void beforeCreate(Bundle savedInstanceState) {

    super.beforeCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    try {
      int resourceId =
          getResources().getIdentifier("status_bar_height", "dimen", "android");
      if (resourceId > 0) {
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
      }
      if (statusBarHeight <= 0) {
        statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20f);
      }
    } catch (Exception e) {
      Logger.logDebug(e.getMessage());
    }
  }

  @Override public void getIntentData() {

    selectedTab = getIntent().getStringExtra("location");
    backgroundMode = getIntent().getIntExtra("background", 0);
    pushBean = getIntent().getParcelableExtra(PushRegistrar.pushBeanKey);
    super.getIntentData();
  }

  public void reloadSysParam() {

    new SettingApi().fetchSysParam(true, new HttpCallback2<SysParamBean>() {
      @Override public void onSuccess(SysParamBean data) {

        if (data != null) {
          sysParamBean = data;
          applySysParam(sysParamBean, true);
        }
      }

      @Override public void onFail(int resultCode, String errorMsg) {

        if (resultCode == -1) {
          ToastUtils2.sendPlainMessage("网络请求失败，请检查网络后重试");
        } else {
          ToastUtils2.sendPlainMessage(errorMsg);
        }
      }
    });
  }

  public void initLocationClient() {

    if (mLocationClient == null) {
      // 初始化定位
      mLocationClient = new AMapLocationClient(MiChatApplication.getInstance());
      // 设置定位回调监听
      mLocationClient.setLocationListener(this);
      //初始化定位参数
      AMapLocationClientOption option = new AMapLocationClientOption();
      //设置定位模式为Hight_Accuracy高精度模式
      option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      //一次定位就行
      option.setOnceLocation(true);
      //设置是否返回地址信息
      option.setNeedAddress(true);
      //设置是否允许模拟位置
      option.setMockEnable(false);
      //关闭缓存机制
      option.setLocationCacheEnable(false);
      //给定位客户端对象设置定位参数
      mLocationClient.setLocationOption(option);
    }
    Logger.logInfoWithTag("MAPTEST", "initMaPLocationService finish");
  }

  @Override public void initData() {

    loadLiveMounts();
    //申请oppo的通知权限
    if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
      HeytapPushManager.requestNotificationPermission();
    }
  }

  @Override public void initView() {

    AccountManager.getInstance().start(AppConstants.HOME_PAGE);
    MiChatApplication.homeStarted = true;
    Logger.logInfoWithTag(logTag, "HomeActivity------initView");
    EventBus.getDefault().post(new HomeInitEvent());
    //设置透明状态栏
    setImmersive(getResources().getColor(R.color.transparent0), false);
    //处理携带的用户资料跳转
    handlePersonalInfoIntent(false);
    //处理推送跳转
    handlePushIntent();
    //初始化高德定位
    initLocationClient();
    //先加载缓存，再请求网络
    sysParamBean = loadCachedSysParam();
    if (sysParamBean != null) {//有缓存数据，直接用
      applySysParam(sysParamBean, true);
    } else {
      //没有数据，尝试找找老缓存
      sysParamBean = loadOldSysParam();
      new SettingApi().fetchSysParam(true, new HttpCallback2<SysParamBean>() {
        @Override public void onSuccess(SysParamBean data) {
          if (null != data) {
            sysParamBean = data;
          }
          applySysParam(sysParamBean, true);
        }

        @Override public void onFail(int errorCode, String message) {
          applySysParam(sysParamBean, false);
        }
      });
    }
    //后台启动
    if (backgroundMode == 1) {
      moveTaskToBack(false);
    }
    PushRegistrar.register(sysParamBean.config.pushchannel, sysParamBean.config.pushappkey,
        sysParamBean.config.pushappid);
    //加载自己的资料
    loadUserInfo();
    //显示消息未读小红点
    showUnreadDots();
    //上传push token到后台
    registerPushToken();
    //判断是否需要登录上报
    reportLoginInfo();
    //处理scheme uri
    handleSchemeUri();
    //同步消息
    syncMessages();
    //请求定位
    requestLocation();
    //申请一次全局权限
    requestOncePermissions();
    FragmentforTurntableMain.preloadWheelImages();
  }

  /**
   * 主页匹配动画
   */
  public void startMatchShake() {
    animatorSet = new AnimatorSet();
    animatorSet.play(createTranslateAnimator(ivMatchic, 5, -10, 200, 0))
        .with(createRotateAnimator(ivMatchic, 100, 200, 8f))
        .with(createRotateAnimator(ivMatchic, 100, 300, -8f))
        .with(createRotateAnimator(ivMatchic, 100, 400, 8f))
        .with(createRotateAnimator(ivMatchic, 100, 500, -8f))
        .with(createRotateAnimator(ivMatchic, 100, 600, 8f))
        .with(createRotateAnimator(ivMatchic, 100, 700, -8f))
        .with(createRotateAnimator(ivMatchic, 100, 800, 0f))
        .with(createTranslateAnimator(ivMatchic, -10, 0, 200, 800));
    animatorSet.setStartDelay(600);
    animatorSet.start();

    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (sIsMatching) {
          startMatchShake();
        }
      }
    });
  }

  /**
   * 处理push点击过来的跳转
   */
  public void handlePushIntent() {

    if (null == pushBean) {
      Logger.logDebugWithTag("MichatPushManager", "pushToActivity  pushBean=null");
      return;
    }

    if (!StringUtils2.isEmpty(pushBean.getUserid())) {
      OtherUserInfoReqParam param = new OtherUserInfoReqParam();
      param.userid = pushBean.getUserid();
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          Analytics.startChat(HomeActivity.this, param, AppConstants.FROM_HOME);
          pushBean = null;
        }
      }, navigateDelayTime);
    } else if (!StringUtils2.isEmpty(pushBean.getShortLink())) {
      final String shortLink = pushBean.getShortLink();
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          DeepLinkHandler.handleUrl(shortLink, HomeActivity.this);
          pushBean = null;
        }
      }, navigateDelayTime);
    }
  }

  public void refreshSysParam() {

    new SettingApi().fetchSysParam(true, new HttpCallback2<SysParamBean>() {
      @Override public void onSuccess(SysParamBean data) {

        if (null != data) {
          sysParamBean = data;
        }
        applySysParam(sysParamBean, true);
      }

      @Override public void onFail(int errorCode, String message) {
        applySysParam(sysParamBean, false);
      }
    });
  }

  /**
   * 上报push token
   */
  public void registerPushToken() {

    try {
      String token =
          new AppPreferences(AppPreferences.sysSetting).getStringWithDefault(AppPreferences.pushToken, "");
      Logger.logErrorWithTag(logTag, " pushToken  = " + token);
      if (!TextUtils.isEmpty(token) && !pushTokenReportFlag) {
        pushTokenReportFlag = true;
        new UserApi().uploadMessageToken(token, new HttpCallback2<String>() {
          @Override public void onSuccess(String data) {
            Log.i(logTag, " sendPushToken ok = " + data);
          }

          @Override public void onFail(int resultCode, String errorMsg) {
            Logger.logInfo(errorMsg);
            Log.i(logTag, " sendPushToken error = " + resultCode + " message=" + errorMsg);
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
      Log.i(logTag, " registerPushToken error");
    }
  }

  public static boolean loginReportFlag;//是否上报了登录

  public synchronized void reportLoginInfo() {
    Logger.logInfo("reportLoginInfo开始");
    if (!loginReportFlag) {
      if (!StringUtils2.isEmpty(TIMManager.getInstance().getLoginUser())) {
        new SettingApi().checkUpgradeText(new HttpCallback2<String>() {
          @Override public void onSuccess(String data) {
            loginReportFlag = true;
            Logger.logInfo("reportLoginInfo onSuccess结束");
          }

          @Override public void onFail(int resultCode, String errorMsg) {
            Logger.logInfo("reportLoginInfo onFail结束");
          }
        });
      }
    } else {
      Logger.logInfo("reportLoginInfo 已上报");
    }
  }

  /**
   * 同步服务端消息
   */
  public static synchronized void syncMessages() {
    final long lastTime = new AppPreferences(AppPreferences.sysSetting).getLongWithDefault("getmessagetime", 0L);
    if (System.currentTimeMillis() / 1000L - lastTime > MiChatApplication.messageSyncMinutes * 60) {
      new AppPreferences(AppPreferences.sysSetting).putLong("getmessagetime", System.currentTimeMillis() / 1000L);
      AsyncTaskHelper.runInBackground(new Callable<Object>() {
        @Override public Object call() throws Exception {
          new UserApi().getMessageData(String.valueOf(lastTime), new HttpCallback2<MessageData>() {
            @Override public void onSuccess(MessageData data) {
              if (data.getRegTime() > 0) {
                MiChatApplication.messageSyncMinutes = data.getRegTime();
              }
              for (MessageData.MessageEntity entity : data.getMessageEntityArrayList()) {
                NewChatMessage.insertSelfMessage(entity);
                NewChatMessage.insertConversation(entity);
              }
            }

            @Override public void onFail(int resultCode, String errorMsg) {
              LogUtils.writeLog("HomeActivity", "getMessageFromService onFail  error = " + resultCode + " message=" + errorMsg);
            }
          });
          return null;
        }
      });
    }
  }

  /**
   * 检查本地座驾文件，大小不一致的删掉
   */
  private void loadLiveMounts() {
    LiveApi.getInstance().getMounts(0, new HttpCallback2<LiveMountsEntity>() {
      @Override public void onSuccess(LiveMountsEntity entity) {
        if (entity.getErrno() == 0) {
          List<LiveMountsEntity.DataBean> data = entity.getData();
          if (data != null && data.size() != 0) {
            try {
              File dir = new File(FileUtil.mountsPath);
              if (!dir.exists()) {
                dir.mkdirs();
              }
              for (LiveMountsEntity.DataBean bean : data) {
                String url = CryptoUtils.decrypt(bean.getMurl(), MiChatApplication.rsaEncryptedKey, AppKeyConfig.cryptoIv);
                String path = FileUtil.mountsPath + url.substring(url.lastIndexOf("/") + 1);
                if (FileUtil.isFileExist(path)) {
                  File file = new File(path);
                  if (file.length() != Long.parseLong(bean.getSize())) {
                    FileUtil.deleteFile(file);
                  }
                }
              }
            } catch (Exception e) {
              Logger.logDebug(e.getMessage());
            }
          }
        }
      }

      @Override public void onFail(int resultCode, String errorMsg) {
      }
    });
  }

  /**
   * 初始化底部导航
   */
  private void initTabLayout() {
    mTabEntities.clear();
    for (int i = 0; i < mTitles.length; i++) {
      String[] iconUrls = this.tabIconUrlArray;
      String grayUrl = "";
      String iconUrl = iconUrls != null && iconUrls.length > 0 ? iconUrls[i] : "";
      String[] grayUrls = this.tabIconGrayUrlArray;
      if (grayUrls != null && grayUrls.length > 0) {
        grayUrl = grayUrls[i];
      }
      mTabEntities.add(new TabEntity(tabKeys.get(i), mTitles[i], iconUrl, grayUrl, mIconSelectIds[i],
          mIconUnselectIds[i], tabSelectedTextColors[i], tabTextColors[i]));
    }
    bottomCommonTabsIndicator.setTabData(mTabEntities);
    bottomCommonTabsIndicator.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabReselect(int position) {
        String key = tabKeys.get(position);
        if (key.equals(selectedTab)) {
          lastTabClickTime = currentTabClickTime;
          currentTabClickTime = System.currentTimeMillis();
          //双击当前页签
          if (currentTabClickTime - lastTabClickTime < 300L) {
            EventBus.getDefault().post(new TabDoubleClickEvent(key));
          }
        }
      }

      @Override public void onTabSelect(int position) {
        String key = tabKeys.get(position);
        if (UserSession.getUserLoginMode().equals("3")) {
          bottomCommonTabsIndicator.setCurrentTab(getTabIndex(selectedTab));
          Navigator2.openLogin(HomeActivity.this, "");
          return;
        }
        if (!StringUtils2.isEmpty(key)) {
          if (!StringUtils2.isEmpty(key) && key.equals("shortvideo")) {
            StatusBarUtil.setStatusBarMode(HomeActivity.this, false);
            double ratio = ScreenUtil.getScreenRatio(HomeActivity.this);
            if (ratio <= 1.78) {
              bottomCommonTabsIndicator.setBackground(getResources().getDrawable(R.drawable.bg_bottom_tran));
            } else if (ratio > 1.78 && ratio < 1.96) {
              bottomCommonTabsIndicator.setBackground(getResources().getDrawable(R.drawable.bg_bottom_tran));
            } else {
              bottomCommonTabsIndicator.setBackgroundColor(getResources().getColor(R.color.bottomTabBcakground));
            }
          } else {
            StatusBarUtil.setStatusBarMode(HomeActivity.this, true);
            bottomCommonTabsIndicator.setBackgroundColor(getResources().getColor(R.color.bottomTabBcakground));
          }
          if (key.equals("live")) {
            MiChatApplication.liveTabFlag = false;
          } else {
            MiChatApplication.liveTabFlag = true;
          }
        }
        viewPger.setCurrentItem(position);
        bottomCommonTabsIndicator.setCurrentTab(position);
        EventBus.getDefault().post(new BottomTabChangeEvent(key));
      }
    });
    viewPger.setCurrentItem(getTabIndex(selectedTab));
    bottomCommonTabsIndicator.setCurrentTab(getTabIndex(selectedTab));
    hasInit = true;
    if (tabKeys.get(0).equals("live")) {
      MiChatApplication.liveTabFlag = false;
    }
    meTabPosition = getTabIndex("me");
  }

  /**
   * 加载自己的资料
   */
  private void loadUserInfo() {
    new UserApi().getPersonalInfo(new PersonalInfo(), new HttpCallback2<PersonalInfo>() {
      @Override public void onSuccess(PersonalInfo info) {
        AccountUtils.getInstance().onAccountChanged(HomeActivity.this, info.userid);
        AccountUtils.currentUserId = info.userid;

        //封面
        UserSession.saveHeadpho(info.headpho);
        UserSession.saveUsernum(info.usernum);
        UserSession.setHeadpho(info.headpho);
        //视频价格
        UserSession.saveVideoPrice(info.videoprice);
        //语音价格
        UserSession.saveSoundPrice(info.soundprice);
        //价格说明
        UserSession.savePriceDesc(info.pricedesc);

        UserSession.saveCanVoice(info.canvoice);

        UserSession.saveCanVideo(info.canvideo);

        UserSession.setVerify(info.verify);

        UserSession.saveVerify(info.verify);

        UserSession.setSex(info.sex);

        UserSession.saveSex(info.sex);

        UserSession.saveNickname(info.nickname);

        UserSession.saveIsCertified(info.is_certified);

        UserSession.setBindPhonenumber(info.bind_phonenumber);

        UserSession.saveBindPhonenumber(info.bind_phonenumber);

        UserSession.saveLiveResolution(info.live_resolution);

        UserSession.saveSmallHeadpho(info.smallheadpho);

        UserSession.saveShowReverseCall(info.show_reverse_call);

        UserSession.saveLevelInfo(info.level_info);

        UserSession.loadUserInfo();

        MiChatApplication.getInstance().signInUmengProfile("", info.usernum);

        messageHandler.sendEmptyMessageDelayed(1, 2000);

        if (!StringUtils2.isEmpty(info.bind_phonenumber)) {//绑定过手机号
          if (!StringUtils2.isEmpty(info.sex) && info.sex.equals("0")) {//未选择性别，去完善资料
            Message message = new Message();
            message.what = 3;
            message.obj = info;
            messageHandler.sendMessage(message);
          } else {
            EventBus.getDefault().post(new UserInfoCompleteEvent());
          }
        }
      }

      @Override public void onFail(int resultCode, String errorMsg) {

      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //QQ登录回调
    if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
      thirdPartyLoginHelper.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onBackPressed() {

    super.onBackPressed();
    Log.i(logTag, "onBackPressed :");
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    instance = this;
    Logger.logInfoWithTag(logTag, "HomeActivity-------onCreate");
    Logger.logInfoWithTag("启动时间优化=主页开始", "" + System.currentTimeMillis());
  }

  @Override public void onDestroy() {

    super.onDestroy();
    Logger.logInfoWithTag(logTag, "HomeActivity-------onDestroy");
    EventBus.getDefault().unregister(this);
    instance = null;
    if (mLocationClient != null) {
      mLocationClient.onDestroy();
    }
    MiChatApplication.defaultMinusOne = "-1";
    AccountManager.getInstance().release();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(ConfigUpdateEvent event) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }

    new UserApi().getUserConfig(new HttpCallback2<UserConfigInfo>() {
      @Override public void onSuccess(UserConfigInfo data) {
      }

      @Override public void onFail(int code, String msg) {
        Logger.logInfo(msg);
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onGetLocationPermission(LocationPermissionEvent event) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }

    String permission = event.getPermission();
    if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
      //立即更新定位
      AppPreferences sp = new AppPreferences(AppPreferences.sysSetting);
      sp.putLong("getLocalMap", 0L);
      requestLocation();
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    //这里重写返回键
    Log.i(logTag, "onKeyDown :" + keyCode);
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      AppUtil.goHome(this);
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override public void onLocationChanged(AMapLocation amapLocation) {

    Logger.logInfoWithTag("MAPTEST", "onLocationChanged");

    if (amapLocation != null) {

      //记录更新时间
      AppPreferences sp = new AppPreferences(AppPreferences.sysSetting);
      sp.putLong("getLocalMap", System.currentTimeMillis());

      if (amapLocation.getErrorCode() == 0) {

        //定位成功回调信息，设置相关消息
        String latitude = String.valueOf(amapLocation.getLatitude());
        String longitude = String.valueOf(amapLocation.getLongitude());
        String province = amapLocation.getProvince();
        String city = amapLocation.getCity();
        String district = amapLocation.getDistrict();
        String street = amapLocation.getStreet();
        Logger.logInfoWithTag("onLocationChanged", latitude + longitude);

        if (!StringUtils2.isEmpty(latitude)) {
          MiChatApplication.latitude = latitude;
          new AppPreferences(AppPreferences.sysSetting).putString("latitude", latitude);
        }
        if (!StringUtils2.isEmpty(longitude)) {
          MiChatApplication.longitude = longitude;
          new AppPreferences(AppPreferences.sysSetting).putString("longitude", longitude);
        }
        if (!StringUtils2.isEmpty(province)) {
          MiChatApplication.province = province;
          new AppPreferences(AppPreferences.sysSetting).putString("Province", province);
        }
        if (!StringUtils2.isEmpty(city)) {
          MiChatApplication.city = city;
          new AppPreferences(AppPreferences.sysSetting).putString("City", city);
        }
        if (!StringUtils2.isEmpty(district)) {
          MiChatApplication.district = district;
          new AppPreferences(AppPreferences.sysSetting).putString("District", district);
        }
        if (!StringUtils2.isEmpty(street)) {
          MiChatApplication.street = street;
          new AppPreferences(AppPreferences.sysSetting).putString("Street", street);
        }

        locationText = latitude + "," + longitude;
        poiName = amapLocation.getPoiName();
        district = amapLocation.getDistrict();
        final Gson gson = new Gson();

        String gpsStr = gson.toJson(amapLocation, AMapLocation.class);
        Logger.logInfoWithTag("MAPTEST", gpsStr);
        uploadLocation(gpsStr, "");
      } else {
        //定位失败，上报错误信息
        final Gson gson = new Gson();
        String gpsStr = gson.toJson(amapLocation, AMapLocation.class);
        Logger.logInfoWithTag("MAPTEST", gpsStr);
        uploadLocation("", gpsStr);
      }
    }
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Logger.logInfoWithTag(logTag, "HomeActivity-------onNewIntent");
    setIntent(intent);
    selectedTab = getIntent().getStringExtra("location");
    backgroundMode = getIntent().getIntExtra("background", 0);
    pushBean = getIntent().getParcelableExtra(PushRegistrar.pushBeanKey);
    if (viewPger != null) {
      try {
        viewPger.setCurrentItem(getTabIndex(selectedTab));
        bottomCommonTabsIndicator.setCurrentTab(getTabIndex(selectedTab));
      } catch (Exception e) {
        Logger.logDebugWithTag(logTag, e.getMessage());
      }
    }
    //处理携带的用户资料跳转
    handlePersonalInfoIntent(true);
    handlePushIntent();
  }

  @Override public void onPause() {

    super.onPause();
    Logger.logInfoWithTag(logTag, "HomeActivity-------onPause");
    Log.i("callvideo", "homeactivity-onResumetaskId" + this.getTaskId());
    MobclickAgent.onPause(this);
    //隐藏广播
    EventBus.getDefault().post(new TabSelectEvent("no"));
  }

  //请求权限的回调
  @Override @RequiresApi(api = Build.VERSION_CODES.M)
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {

    switch (requestCode) {
      case AnchorTypeHelper.REQUEST_CODE_STORAGE:
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<String> permissionsList = new ArrayList<>();
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String[] permissions1 =
                permissionsList.toArray(new String[permissionsList.size()]);
            requestPermissions(permissions1, AnchorTypeHelper.REQUEST_CODE_STORAGE);
          } else {
            try {
              LiveRoomUtil.showRegretTip(getSupportFragmentManager(),
                  "由于无法获取存储权限，目前无法为你更新下载", "去开启", "取消", new CenterTipsDialog.OnTipsClickListener() {
                    @Override public void onSure() {
                      DeepLinkHandler.handleUrl("in://power?type=camera", HomeActivity.this);
                    }

                    @Override public void onCancel() {
                    }
                  });
            } catch (Exception e) {
              Logger.logDebug(e.getMessage());
            }
          }
        } else {
          if (AnchorTypeHelper.getInstance().rb_up != null) {
            AnchorTypeHelper.getInstance().rb_up.performClick();
          }
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override public void onRestart() {
    super.onRestart();
    Logger.logInfoWithTag(logTag, "HomeActivity------onRestart");
  }

  @Override public void onResume() {
    super.onResume();
    Logger.logInfoWithTag(logTag, "HomeActivity-------onResume");
    Log.i("callvideo", "homeactivity-onResumetaskId" + this.getTaskId());
    MobclickAgent.onResume(this);
    Logger.logInfoWithTag("ADTEST", "HomeActivity-------onResume");
    //显示广播
    EventBus.getDefault().post(new TabSelectEvent(selectedTab));
    //显示或隐藏未读消息浮层
    setUnreadMessageVisible(selectedTab, true);
  }

  @Override public void onStart() {
    super.onStart();
    Logger.logInfoWithTag(logTag, "HomeActivity------onStart");
  }

  @Override public void onStop() {
    super.onStop();
    Logger.logInfoWithTag(logTag, "HomeActivity-------onStop");
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onUserLoginEventBus(LoginEvent2 event) {

    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (isFinishing() || isDestroyed()) {
          return;
        }
      }
      String loginStatus = event.getLoginStatus();
      if (loginStatus.equals("login")) {
        llBindphonehint.setVisibility(View.GONE);
        refreshSysParam();
        MyBeautyParameterModel.getBeautyParam();// 加载美颜数据
      } else if (loginStatus.equals("logout")) {
        llBindphonehint.setVisibility(View.VISIBLE);
        if (StringUtils2.isEmpty(UserSession.getBindPhonenumber())) {
          tvhint.setText("绑定手机号，可与美女免费视频语音通话~");
        } else {
          tvhint.setText("登录后方可与喜爱的美女亲密互动哦~");
        }
        //刷新系统配置
        refreshSysParam();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick(
      { R.id.iv_matchic, R.id.layout_matchingcalling, R.id.ll_bindphonehint, R.id.rb_closeyoungmode,
          R.id.rb_reloading, R.id.iv_closematch })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_bindphonehint://登录
        String loginStatus = UserSession.getUserLoginMode();
        if (loginStatus.equals("2")) {
          openLoginPage(true, "");
        } else if (loginStatus.equals("3")) {
          openLoginPage(false, "");
        } else {
          llBindphonehint.setVisibility(View.GONE);
        }
        break;
      case R.id.rb_closeyoungmode:
        Navigator.openCloseYoungMode(HomeActivity.this);
        break;
      case R.id.layout_matchingcalling:
        if (!CallManager3.getInstance().enterMatchCall(true)) {
          CallHelper2.openMatchCall(HomeActivity.this);
        }
        break;
      case R.id.rb_reloading:
        reloadSysParam();
        break;
      case R.id.iv_closematch://关闭速配，重置状态
        sIsMatching = false;
        Logger.logInfoWithTag("Matchtest", "关闭速配 ");
        CallManager3.getInstance().setMatching(false);
        CallManager3.getInstance().stopMatch();
        CallManager3.getInstance().reset();
        EventBus.getDefault().post(new MatchStateEvent(false)); // 重置状态
        ToastUtils2.showShortToast("退出视频速配");
        ivClosematch.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onYoungModeEventBus(YoungModeEvent event) {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (isFinishing() || isDestroyed()) {
          return;
        }
      }
      String loginStatus = event.getMode();
      if (loginStatus.equals("1")) {//打开
        refreshSysParam();
      } else {
        refreshSysParam();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public View lastClickedView;

  //微信授权回调
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void setWxCodeEvent(WxCodeEvent event) {
    if (event != null && lastClickedView != null) {
      if (ShareClickHelper.getInstance().getClickedViewId() == lastClickedView.getId()) {
        bindWxAccount(event.getCode());
      }
    }
  }

  public void handleSchemeUri() {
    Logger.logInfoWithTag("SCHEME_URI", "SCHEME_URI = " + MiChatApplication.schemeUri);

    if (!StringUtils2.isEmpty(MiChatApplication.schemeUri)) {
      DeepLinkHandler.handleUrl(MiChatApplication.schemeUri, this);
      MiChatApplication.schemeUri = "";
    }
  }

  public String upgradeString;

  /**
   * 刷新指定页签的未读
   *
   * @param refresh
   */
  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(RefreshUnReadEvent.Refresh refresh) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }

    if (refresh != null) {
      if (refresh.isUnread()) {
        showUnreadBadge(true, refresh.getTabIndex(), 0);
      } else {
        showUnreadBadge(false, refresh.getTabIndex(), 0);
      }
      showUnreadDots();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(final RefreshUnReadEvent event) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }

    Log.i(logTag, "onEventBus getUnReadCount = " + event.getCount());

    if (event != null) {
      if (event.getType() == RefreshUnReadEvent.UnReadType.CHAT_MSG) {
        if (event.getCount() <= 0) {
          showUnreadBadge(true, messageIndex, 0);
        } else {
          showUnreadBadge(false, messageIndex, event.getCount());
        }
      }

      if (open_unread_trends == -1) {
        AppPreferences ps = new AppPreferences(AppPreferences.sysSetting);
        open_unread_trends = ps.getIntWithDefault("open_unread_trends", open_unread_trends);
      }

      if ((open_unread_trends == 1) && (trendsIndex > -1)
          && (event.getType() == RefreshUnReadEvent.UnReadType.TRENDS_MSG)) {
        if (event.getCount() <= 0) {
          showUnreadBadge(true, trendsIndex, 0);
        } else {
          showUnreadBadge(false, trendsIndex, event.getCount());
        }
      }
    }
  }

  private void checkUpgrade(boolean showDialog) {
    if (showDialog) {
      try {
        if (sysParamBean.upgrade != null) {
          Upgrade upgrade = sysParamBean.upgrade;
          //判断手机app版本
          int currVersion = AppUtil.getOwnVersionCode(MiChatApplication.getInstance());
          Logger.logInfo("currVersion= " + currVersion);
          Logger.logInfo("upgrade.version= " + upgrade.version);

          if (upgrade.version != 0) {
            if (currVersion < upgrade.version) {
              sysParamBean.upgrade = null;
              upgradeString = new Gson().toJson(sysParamBean, SysParamBean.class);
              if (upgrade != null && !StringUtils2.isEmpty(upgrade.url)) {
                if (null != upgradeString) {
                  AppPreferences sp = new AppPreferences(Constants.SP_SETTING);
                  sp.putString(ApiHosts.SettingApi.SYS_PARAM_URL, upgradeString);
                }
                //弹出更新提示
                AnchorTypeHelper.getInstance().showUpdateDialog(upgrade, this);
              }
            }
          }
        } else {
          Logger.logInfo("sysParamBean.upgrade= null");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(AppCheckEvent event) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }

    if (event != null && event.isOpen()) {
      if (!StringUtils2.isEmpty(event.getUrl())) {
        DeepLinkHandler.handleUrl(event.getUrl(), this);
      }
      MiChatApplication.defaultMinusOne = "-1";
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(LocationControlEvent event) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }

    if (event != null) {
      int action = event.action;
      if (action == 1) {
        Logger.logDebug("开始取定位");
        requestLocation();
      } else if (action == 2) {
        Logger.logDebug("结束定位");
        stopLocation();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(NamedValue2 value) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }

    if (!StringUtils2.isEmpty(value.getName())) {
      DeepLinkHandler.handleUrl(value.getName(), HomeActivity.this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(NamedItem namedItem) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }

    String pushToken = namedItem.getPushToken();
    Logger.logInfoWithTag("liumingming", "pushtoken=" + pushToken);
    if (!StringUtils2.isEmpty(pushToken) && !pushTokenReportFlag) {
      pushTokenReportFlag = true;
      new UserApi().uploadMessageToken(pushToken, new HttpCallback2<String>() {
        @Override public void onSuccess(String data) {
          Log.i(logTag, " sendPushToken ok = " + data);
        }

        @Override public void onFail(int resultCode, String errorMsg) {
          Logger.logInfo(errorMsg);
          Log.i(logTag, " sendPushToken error = " + resultCode + " message=" + errorMsg);
        }
      });
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(LoginStateEvent event) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }
    if (event != null && event.getState() == 0) {
      reportLoginInfo();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(LiveRoomEvent event) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }

    if (event == null) return;
    event.getTitle().equals("update_effects");
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(QuitMatchCallVideoEvent event) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    // 不在速配准备页时重置匹配状态
    if (CallManager3.getInstance().isMatching()) {
      if (!ActivityTaskManager.getInstance()
          .isActivityRunning(MatchVideoCallReadyActivity.class.getName())) {
        CallManager3.getInstance().setMatching(false);
        CallManager3.getInstance().stopMatch();
        Logger.logInfoWithTag("Matchtest", "QuitMatchCallVideoEvent ");
        CallManager3.getInstance().reset();
        EventBus.getDefault().post(new MatchStateEvent(false));
        if (event.show_tips == 1)
        {
          new RuleDialog(this, "提示", event.tips, true).show();
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(MatchCallLog matchCallLog) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    if (matchCallLog != null && CallManager3.getInstance().isMatching()) {
      List<String> match_cdr = matchCallLog.matchSuccess_Cdr;
      if (match_cdr!=null&&match_cdr.size()>0)
      {
        CallManager3.getInstance().reportMatchCdr(matchCallLog.matchSuccess_Cdr);
      }
      List<String> matchHeadphoPv = matchCallLog.matchHeadphoPv;
      if (matchHeadphoPv!=null&&matchHeadphoPv.size()>0)
      {
        CallManager3.getInstance().reportHeadphoPv(matchCallLog.matchHeadphoPv);
      }
    }
  }

  /**
   * 主页匹配状态变化
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(MatchStateEvent event) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (isFinishing() || isDestroyed()) {
        return;
      }
    }
    if (event.isMatching()) {
      layoutMatchingcalling.setVisibility(View.VISIBLE);
      ivClosematch.setVisibility(View.VISIBLE);
      tvStatus.setText("正在速配");
      if (!sIsMatching) {
        sIsMatching = true;
        startMatchShake();
      }
    } else {
      layoutMatchingcalling.setVisibility(View.GONE);
      tvStatus.setText("视频速配");
      ivClosematch.setVisibility(View.GONE);
      sIsMatching = false;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(IntHolder2 event) {
    try {
      if (isFinishing() || isDestroyed()) {
        return;
      }
      if (event.getValue() == 2 && ForegroundTracker.getInstance().isForeground()) {
        CallManager3.getInstance().enterMatchCall(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(Flag event) {
    try {
      if (isFinishing() || isDestroyed()) {
        return;
      }
      if (event != null && event.enabled && MiChatApplication.matchCallState != 0) {
        CallManager3.getInstance().enterMatchCall(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(BulletChatEvent event) {
    if (event == null) return;
    try {
      BullectChatBean.TextBean textBean = event.getBulletChat().getText();
      if (textBean != null) {
        BulletChatUtils.getInstance().addBullet(textBean);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(ChatMessageEvent2 messageEvent) {
    if (messageEvent != null && !isFinishing() && !isDestroyed()) {
      //移除会话数据
      String userid = messageEvent.userId;
      removeUnreadConversation(userid);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onEventBus(final NewMessageEvent event) {
    if (!isFinishing() && !isDestroyed()) {
      if (!isUnreadMessageEnabled()) {
        return;
      }
      if (handler != null) {
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            handleNewChatMessage(event);
          }
        }, 1000);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(final PersonalDataDownloadEvent event) {
    if (event == null) return;

    if (isFinishing() || isDestroyed()) {
      return;
    }

    if (!isUnreadMessageEnabled()) {
      return;
    }

    if (StringUtils2.isEmpty(event.userId)) {
      return;
    }

    if (handler != null) {
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          Logger.logDebug("用户的资料下载完成更新列表");
          updateUnreadConversation(event.userId, event.userInfo);
        }
      }, 2000);
    }
  }

  private int getTabIndex(String tabName) {
    if (TextUtils.isEmpty(tabName)) {
      return 0;
    }
    Iterator it = tabKeyIndexMap.entrySet().iterator();
    int tabindex = 0;
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      if (((String) entry.getKey()).equals(tabName)) {
        tabindex = ((Integer) entry.getValue()).intValue();
        break;
      }
    }
    return tabindex;
  }

  private String getTabKey(int position) {
    Iterator it = tabKeyIndexMap.entrySet().iterator();
    String key = "first";
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      if (((Integer) entry.getValue()).intValue() == position) {
        key = (String) entry.getKey();
        break;
      }
    }
    return key;
  }

  public class HomePagerAdapter extends FragmentPagerAdapter
      implements ViewPager.OnPageChangeListener {

    public List<Fragment> fragments = new ArrayList<>();
    public FragmentManager fragmentManager;

    public HomePagerAdapter(FragmentManager fm, SysParamBean sysParamBean) {

      super(fm);
      this.fragmentManager = fm;

      tabNames.clear();
      tabKeys.clear();
      tabKeyIndexMap.clear();
      tabNormalIconList.clear();
      tabSelectedIconList.clear();
      tabIconUrls.clear();
      tabIconGrayUrls.clear();
      hasLiveTab = false;
      for (int i = 0; i < bottomMenuList.size(); i++) {
        BottomMenuBean bean = bottomMenuList.get(i);
        if (bean.getKey().equals("first")) {
          firstIndex = i;
          fragments.add(MainFragment.newInstance(sysParamBean, statusBarHeight));
          tabNames.add(bean.getName());
          tabKeys.add(bean.getKey());
          tabKeyIndexMap.put(bean.getKey(), i);
          tabNormalIconList.add(R.drawable.ya_bottomtab_home_normal);
          tabSelectedIconList.add(R.drawable.ya_bottomtab_home_selected);
        } else if (bean.getKey().equals("trends")) {
          trendsIndex = i;
          fragments.add(NewHallFragment.newInstance(sysParamBean, statusBarHeight));
          tabNames.add(bean.getName());
          tabKeys.add(bean.getKey());
          tabKeyIndexMap.put(bean.getKey(), i);
          tabNormalIconList.add(R.drawable.ya_bottomtab_hall_normal);
          tabSelectedIconList.add(R.drawable.ya_bottomtab_hall_selected);
        } else if (bean.getKey().equals("videochat")) {
          if (!UserSession.getSex().equals("2")) {
            fragments.add(LiveTakeTwoAudiceFragment.newInstance(sysParamBean));
          } else {
            fragments.add(LiveVideoFragment.newInstance(sysParamBean));
          }
          tabNames.add(bean.getName());
          tabKeys.add(bean.getKey());
          tabKeyIndexMap.put(bean.getKey(), i);
          tabNormalIconList.add(R.drawable.live_tab_video_normal);
          tabSelectedIconList.add(R.drawable.live_tab_video_select);
        } else if (bean.getKey().equals("message")) {
          messageIndex = i;
          fragments.add(ConversationFragment.newInstance(sysParamBean, statusBarHeight));
          tabNames.add(bean.getName());
          tabKeys.add(bean.getKey());
          tabKeyIndexMap.put(bean.getKey(), i);
          tabNormalIconList.add(R.drawable.ya_bottomtab_recentchat_normal);
          tabSelectedIconList.add(R.drawable.ya_bottomtab_recentchat_selected);
        } else if (bean.getKey().equals("shortvideo")) {
          fragments.add(ShortVideoFragment.newInstance(sysParamBean, statusBarHeight));
          tabNames.add(bean.getName());
          tabKeys.add(bean.getKey());
          tabKeyIndexMap.put(bean.getKey(), i);
          tabNormalIconList.add(R.drawable.live_tab_video_normal);
          tabSelectedIconList.add(R.drawable.live_tab_video_select);
        } else if (bean.getKey().equals("rank")) {
          fragments.add(RankFragment.newInstance(sysParamBean, statusBarHeight));
          tabNames.add(bean.getName());
          tabKeys.add(bean.getKey());
          tabKeyIndexMap.put(bean.getKey(), i);
          tabNormalIconList.add(R.drawable.ya_bottomtab_rank_normal);
          tabSelectedIconList.add(R.drawable.ya_bottomtab_rank_selected);
        } else if (bean.getKey().equals("me")) {
          meIndex = i;
          fragments.add(PersonalFragment2.newInstance(statusBarHeight));
          tabNames.add(bean.getName());
          tabKeys.add(bean.getKey());
          tabKeyIndexMap.put(bean.getKey(), i);
          tabNormalIconList.add(R.drawable.ya_bottomtab_moreset_normal);
          tabSelectedIconList.add(R.drawable.ya_bottomtab_moreset_selected);
        } else if (bean.getKey().equals("live")) {
          liveIndex = i;
          fragments.add(
              LiveVideoListFragment.newInstance(sysParamBean, statusBarHeight, selectedTab));
          tabNames.add(bean.getName());
          tabKeys.add(bean.getKey());
          tabKeyIndexMap.put(bean.getKey(), i);
          tabNormalIconList.add(R.drawable.ya_bottomtab_live_normal);
          tabSelectedIconList.add(R.drawable.ya_bottomtab_live_selected);
          hasLiveTab = true;
        }
        if (tabKeys.size() > tabIconUrls.size()) {
          boolean hasIcons = !TextUtils.isEmpty(bean.getIco()) && !TextUtils.isEmpty(bean.getIco_gray());
          tabIconUrls.add(hasIcons ? bean.getIco() : "");
          tabIconGrayUrls.add(hasIcons ? bean.getIco_gray() : "");
        }
      }
      mTitles = new String[tabNames.size()];
      mTitles = tabNames.toArray(mTitles);

      mIconSelectIds = new int[tabSelectedIconList.size()];
      for (int i = 0; i < tabSelectedIconList.size(); i++) {
        mIconSelectIds[i] = tabSelectedIconList.get(i);
      }
      mIconUnselectIds = new int[tabNormalIconList.size()];
      for (int i = 0; i < tabNormalIconList.size(); i++) {
        mIconUnselectIds[i] = tabNormalIconList.get(i);
      }

      tabIconUrlArray = new String[tabIconUrls.size()];
      tabIconUrlArray = tabIconUrls.toArray(tabIconUrlArray);

      tabIconGrayUrlArray = new String[tabIconGrayUrls.size()];
      tabIconGrayUrlArray = tabIconGrayUrls.toArray(tabIconGrayUrlArray);
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override public int getCount() {
      return fragments.size();
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
      selectedTab = bottomMenuList.get(position).getKey();
      setUnreadMessageVisible(selectedTab, false);

      EventBus.getDefault().post(new TabSelectEvent(selectedTab));
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      Logger.logInfoWithTag("HOMEACTIVITY", "destroyItem");
    }

    @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
      try {
        super.setPrimaryItem(container, position, object);
      } catch (Exception e) {
        Logger.logDebugWithTag("MainPagerAdapter", "", e);
      }
    }

    @Override public void finishUpdate(ViewGroup container) {
      try {
        super.finishUpdate(container);
      } catch (NullPointerException nullPointerException) {
        Logger.logInfo(nullPointerException.getMessage());
        System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
      } catch (Exception exception) {
        Logger.logInfo(exception.getMessage());
        System.out.println(exception.getMessage());
      }
    }
  }

  /**
   * 每天首次进入时弹出青少年模式提示
   */
  private void checkYoungMode(final boolean showDialog) {
    if (showDialog) {
      try {

        if (MiChatApplication.youngMode.equals("3")) {
          return;
        }

        AppPreferences sp = new AppPreferences(AppPreferences.common);
        String time = sp.getStringWithDefault(AppPreferences.adolescentModel, "");
        String currTime = TimeFormatter.format("yyyy-MM-dd", System.currentTimeMillis() / 1000);
        Logger.logInfoWithTag("openYoundModel", "time=" + time + "---currtime" + currTime);
        if (!time.equals(currTime)) {
          new Handler().postDelayed(new Runnable() {
            @Override public void run() {
              if (!isFinishing() && !isDestroyed()) {
                new AdolescentModeDialog(HomeActivity.this, true, true).show();
              }
            }
          }, 3000);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 动画View,动画属性(Y轴移动),移动距离,时间
   */
  public ObjectAnimator createTranslateAnimator(View target, float start, float end, long duration,
      long startDelay) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", start, end);
    animator.setInterpolator(new LinearInterpolator());

    animator.setStartDelay(startDelay);
    animator.setDuration(duration);
    return animator;
  }

  /**
   * 动画View 动画属性(旋转)
   */
  public ObjectAnimator createRotateAnimator(View target, long duration, long startDelay,
      Float value) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", value.floatValue());
    TimeInterpolator timeInterpolator = new TimeInterpolator() {
      @Override public float getInterpolation(float input) {
        return input;
      }
    };
    animator.setInterpolator(timeInterpolator);
    animator.setStartDelay(startDelay);
    animator.setDuration(duration);
    return animator;
  }

  private void removeUnreadConversation(String userid) {

    if (!isUnreadMessageEnabled()) {
      return;
    }
    try {
      Logger.logDebug("收到进入聊天页面/删除消息的广播， userid：" + userid);

      if (TextUtils.isEmpty(userid)) {
        return;
      }

      if (TextUtils.equals(new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", ""), userid)) {
        Logger.logDebug("小秘书消息不处理");
        setUnreadMessageVisible(selectedTab, false);
        return;
      }

      if (unreadMessages == null || unreadMessages.size() <= 0) {
        return;
      }

      ViewUnreadMessage removed = null;
      for (int i = 0; i < unreadMessages.size(); i++) {
        ViewUnreadMessage vum = unreadMessages.get(i);
        if (vum != null) {
          if (vum.getConversionBean() != null) {
            if (TextUtils.equals(vum.getConversionBean().userId, userid)) {
              Logger.logDebug("需要删除的对象,  removed:" + unreadMessages.remove(i));
              removed = vum;
              break;
            }
          }
        }
      }

      if (removed != null) {
        List<ViewUnreadMessage> removedList = new ArrayList<ViewUnreadMessage>();
        removedList.add(removed);
        if (carouselView != null) {
          carouselView.removeItems(removedList, true);
        }
        setUnreadMessageVisible(selectedTab, false);
      }
    } catch (Exception e) {
      Logger.logDebug("删除的出错， e:" + e.getMessage());
    }
  }

  private void thirdPartyLogin(final String platform, String openid, String token) {
    userApi.verifyOpenAccount(platform, openid, token, new HttpCallback2<VerifyPhonenumberEvent>() {
      @Override public void onSuccess(VerifyPhonenumberEvent data) {
        UmengReporter.getInstance().reportContent("loginstatus-success", "", UmengReporter.oneKeyLoginStatus);
        UserSession.applyLoginMode(data.getLoginmode());
        EventBus.getDefault().post(new LoginEvent2("login"));
        if (data.getIs_setinfo().equals("1")) {
          completeThirdPartyLogin(platform);
        }
        OneKeyLoginHelper.getInstance().releaseOneKeySession();
        loginflag = false;
      }

      @Override public void onFail(int resultCode, String errorMsg) {
        Logger.logInfo("错误码=" + resultCode + "--错误信息=" + errorMsg);
        if (resultCode == -1) {
          ToastUtils2.sendPlainMessage("网络连接失败，请稍后重试");
        } else if (resultCode == -6) {
          try {
            JSONObject json = new JSONObject(errorMsg);
            if (json.has("user_list")) {
              String userList = CryptoUtils.decrypt(json.getString("user_list"), MiChatApplication.rsaEncryptedKey, AppKeyConfig.cryptoIv);
              new FindAccountInfoBean();
              FindAccountInfoBean bean = new Gson().fromJson(userList, FindAccountInfoBean.class);
              if (bean != null) {
                AccountSwitcher.getInstance().showSwitchDialog(platform, HomeActivity.this, bean.getNickname(), bean.getHeadpho(),
                    bean.getUserid(), bean.getUsersig(), bean.getPassword(), bean.getAge(), bean.getSex(),
                    bean.getUsername());
              } else {
                ToastUtils2.showShortToastCenter(HomeActivity.this, "账号解析失败,请重试");
              }
            }
          } catch (JSONException e) {
          }
        } else {
          ToastUtils2.sendPlainMessage(errorMsg);
        }
        loginflag = false;
      }
    });
  }

  public boolean loginflag = false;
  public String wxAccessToken;
  public String wxOpenid;
  public ThirdPartyLogin thirdPartyLoginHelper;
  public QqUserInfo qqUserInfo = new QqUserInfo();
  public String qqToken, qqOpenid;
  public WxOpenInfo wxOpenInfo;

  /**
   * 申请一次全局权限(定位、访问相册、相机、录音)
   */
  private void requestOncePermissions() {

    //读取权限是否申请过
    AppPreferences sp = new AppPreferences(AppPreferences.common);
    isOncreat = sp.getBooleanWithDefault("KEY_ONCE_PERMISSION", false);
    //申请一次权限
    if (!isOncreat) {
      isOncreat = true;

      boolean locationGranted =
              ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
      boolean accesGranted =
              ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
      boolean cameraGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
          == PackageManager.PERMISSION_GRANTED;
      boolean recordGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
          == PackageManager.PERMISSION_GRANTED;

      //申请权限
      if (!locationGranted || !accesGranted || !cameraGranted || !recordGranted) {
        OncePermissionDialog mDialog = new OncePermissionDialog();
        mDialog.setCancelable(false);
        mDialog.show(getSupportFragmentManager());
      }

      //标记权限申请过，以后不再做此操作
      sp.putBoolean("KEY_ONCE_PERMISSION", true);
    }
  }

  /**
   * 刷新动态页签未读
   */
  private void refreshTrendsUnread() {
    if (open_unread_trends == -1) {
      open_unread_trends = new AppPreferences(AppPreferences.sysSetting).getIntWithDefault("open_unread_trends", open_unread_trends);
    }
    if (open_unread_trends == 1) {
      if (trendsIndex > -1) {
        int unreadNum = MiChatApplication.trendsUnreadNum;
        if (unreadNum <= 0) {
          showUnreadBadge(true, trendsIndex, 0);
        } else {
          showUnreadBadge(false, trendsIndex, unreadNum);
        }
      }
    }
  }

  /**
   * 启动未读消息走马灯
   */
  private void startCarouselView() {
    try {
      if (carouselView != null) {
        carouselView.start(unreadMessages, true);
      }
      setUnreadMessageVisible(selectedTab, false);
      if (layout_float_linear != null && layout_float_linear.getVisibility() == View.VISIBLE) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_float_linear.getLayoutParams();
        if (layoutParams != null) {
          if (llBindphonehint != null && llBindphonehint.getVisibility() == View.VISIBLE) {
            layoutParams.bottomMargin = ScreenUtil.dpToPx(this, 100.0F);
          } else {
            layoutParams.bottomMargin = ScreenUtil.dpToPx(this, 50.0F);
          }
          layout_float_linear.setLayoutParams(layoutParams);
        }
      }
    } catch (Exception e) {
      Logger.logInfo("HomeActivity startCarouselView e:" + e.getMessage());
      if (layout_float_linear != null) {
        layout_float_linear.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 加载未读会话并展示走马灯
   */
  private void showUnreadCarousel() {
    if (!isUnreadMessageEnabled()) {
      return;
    }
    if (handler != null) {
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          List<ConversationInfo> list = ConversationDB.getUnreadConversations();
          if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
              ConversationInfo conversation = list.get(i);
              if (conversation != null) {
                ViewUnreadMessage message = new ViewUnreadMessage(HomeActivity.this);
                message.setView(conversation, unreadItemClickListener);
                unreadMessages.add(message);
              }
            }
          } else {
            Logger.logDebug("HomeActivity 未读消息为空，不显示轮播UI");
          }
          AnchorTypeHelper.getInstance().startJumpAnimation(imageView_unread_gif, 260L, 0.0F, -16.0F, 1.0F, 1.0F);
          startCarouselView();
        }
      }, 1000L);
    }
  }

  /**
   * 完成资料
   */
  public void completeThirdPartyLogin(String type) {
    //获取用户信息
    if (type.equals("QQ")) {

      if (qqUserInfo != null) {
        String tupianurl = qqUserInfo.figureurl_qq_2;

        String sex;
        if (qqUserInfo.gender.equals("男")) {
          sex = "1";
        } else {
          sex = "2";
        }
        openUserInfoPage(tupianurl, sex, qqUserInfo.nickname, qqUserInfo.city);
      }
    } else if (type.equals("WX")) {
      if (wxOpenInfo != null) {
        loadWxUserInfo(wxOpenInfo);
      }
    }
  }

  private void loadWxUserInfo(final WxOpenInfo data) {
    wxLoginApi.getUserInfo(data.openid, data.accessToken, new HttpCallback2<WxUserInfo>() {
      @Override public void onSuccess(WxUserInfo info) {
        Logger.logInfoWithTag("WxOpenInfo", "data=" + info);
        openUserInfoPage(info.headimgurl, info.sex == 1 ? "1" : "2", info.nickname, info.city);
      }

      @Override public void onFail(int resultCode, String errorMsg) {
        openUserInfoPage("", "", "", "");
      }
    });
  }

  /**
   * 打开完善资料页面
   *
   * @param photo 用户头像
   * @param gender 1：男 2:女
   */
  private void openUserInfoPage(String photo, String gender, String nickname, String area) {
    if (!isFinishing() && !isDestroyed()) {
      NewUserInfo newUserInfo = new NewUserInfo(photo, gender, nickname, area, "");
      Navigator2.openCompleteInfo(this, newUserInfo);
    }
  }

  /**
   * 打开登录页面，可用时使用一键登录
   */
  public void openLoginPage(boolean showIdentify, final String loginMode) {
    if (showIdentify) {
      if (MiChatApplication.oneKeyLoginResult) {
        OneKeyLoginHelper.getInstance().openAuthPage(this, loginMode, phoneLoginClickListener, tabClickListener);
      } else {
        Navigator2.openLogin(this, loginMode);
      }
    } else {
      Navigator2.openLogin(this, loginMode);
    }
  }

  public View.OnClickListener phoneLoginClickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      OneKeyLoginHelper.getInstance().releaseOneKeySession();
      thirdPartyLoginHelper = new ThirdPartyLogin(HomeActivity.this, appInstallCallback, qqLoginCallback);
    }
  };

  /**
   * 微信、QQ登录按钮点击
   */
  public View.OnClickListener tabClickListener = new View.OnClickListener() {
    @Override public void onClick(final View v) {
      lastClickedView = v;
      ShareClickHelper clickHelper = ShareClickHelper.getInstance();
      HomeActivity homeActivity = HomeActivity.this;
      clickHelper.wxAuthorize(homeActivity, v, homeActivity.appInstallCallback);
    }
  };

  public AppInstallCallback appInstallCallback = new AppInstallCallback() {
    @Override public void onResult(boolean flag, String platform) {
      if (platform.equals("WX")) {
        if (!AppUtil.isAppInstalled(MiChatApplication.getInstance(), "com.tencent.mm")) {
          ToastUtils2.sendPlainMessage("本机未安装微信应用");
          return;
        }
      } else if (platform.equals("QQ")
          && !AppUtil.isAppInstalled(MiChatApplication.getInstance(), "com.tencent.mobileqq")) {
        ToastUtils2.sendPlainMessage("本机未安装QQ应用");
      }
    }
  };

  private void bindWxAccount(String code) {

    //用授权code换取openid和accessToken
    wxLoginApi.getOpenInfo(code, new HttpCallback2<WxOpenInfo>() {
      @Override public void onSuccess(WxOpenInfo data) {
        if (data == null) {
          showShortToast("微信绑定失败");
          return;
        }
        wxOpenInfo = data;
        wxAccessToken = data.accessToken;
        wxOpenid = data.openid;
        thirdPartyLogin("WX", wxOpenid, wxAccessToken);
      }

      @Override public void onFail(int resultCode, String errorMsg) {
        showShortToast("微信绑定失败");
      }
    });
  }

  public QqLoginCallback qqLoginCallback = new QqLoginCallback() {

    @Override public void onLoginSuccess(String accessToken, String openid, Tencent tencent) {
      //获取QQ用户信息
      UserInfo mUserInfo = new UserInfo(HomeActivity.this, tencent.getQQToken());
      IUiListener listener = new IUiListener() {
        @Override public void onComplete(Object o) {
          JSONObject json = (JSONObject) o;
          try {
            qqUserInfo.ret = json.getInt("ret");
            qqUserInfo.nickname = json.getString("nickname");
            qqUserInfo.gender = json.getString("gender");
            qqUserInfo.figureurl_qq_2 = json.getString("figureurl_qq_2");
            qqUserInfo.city = json.getString("city");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override public void onCancel() {
        }

        @Override public void onError(UiError uiError) {

        }

        @Override public void onWarning(int i) {

        }
      };
      mUserInfo.getUserInfo(listener);

      qqToken = accessToken;
      qqOpenid = openid;
      thirdPartyLogin("QQ", qqOpenid, qqToken);
    }

    @Override public void onCancel() {
      showShortToast("取消登录");
    }

    @Override public void onError() {
      showShortToast("QQ登录失败");
    }
  };

  public ItemClickListener unreadItemClickListener = new ItemClickListener() {
    @Override public void onclick(int type, Object data) {
      if (type == 1) {
        String userId = (String) data;
        if (!TextUtils.isEmpty(userId)) {
          EventBus.getDefault().post(new OpenChatEvent(userId));
          UmengReporter.getInstance().reportUnreadClick();
        }
      }
    }
  };

  @Subscribe(threadMode = ThreadMode.MAIN) @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void onUserLoginEventBus(LoginEvent2.LoginRefresh event) {
    try {
      loadUserInfo();
      refreshSysParam();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 读取缓存的系统配置
   */
  public SysParamBean loadCachedSysParam() {
    String json = new AppPreferences(Constants.SP_SETTING).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
    SysParamBean bean;
    if (!StringUtils2.isEmpty(json)) {
      Logger.logInfoWithTag("REGISTERTEST", "SP_SETTING= " + Constants.SP_SETTING);
      bean = SysParamBean.paseSysPamData(json);
    } else {
      bean = null;
    }
    return bean;
  }

  /**
   * 读取旧版本缓存的系统配置
   */
  public SysParamBean loadOldSysParam() {
    String json = new AppPreferences(Constants.OLD_SP_SETTING).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
    SysParamBean bean;
    if (!StringUtils2.isEmpty(json)) {
      Logger.logInfoWithTag("REGISTERTEST", "OLD_SP_SETTING= " + Constants.OLD_SP_SETTING);
      bean = SysParamBean.paseSysPamData(json);
    } else {
      bean = null;
    }
    return bean;
  }

  /**
   * 应用系统配置，初始化底部导航
   */
  private void applySysParam(SysParamBean bean, boolean showDialog) {
    hasInit = false;
    if (bean != null) {
      rlErrorcontent.setVisibility(View.GONE);
      MiChatApplication.showVideoChat = bean.config.show_video_chat.equals("Y");
      SysParamBean.ConfigBean config = bean.config;
      MiChatApplication.showVideoRule = config.show_video_rule;
      MiChatApplication.cmccBindMobile = config.cmcc_bindmobile;
      MiChatApplication.systemBill = config.systemBill;
      MiChatApplication.billUrl = config.billUrl;
      MiChatApplication.missCallUrl = config.miss_call_url;
      MiChatApplication.missCallTips = config.miss_call_tips;
      MiChatApplication.nsfwUrl = config.nsfw_url;
      MiChatApplication.trendsUnreadNum = bean.trends_unread_num;
      NsfwConfig.status = config.nsfw_status;
      NsfwConfig.checkPeriod = config.nsfw_check_period;
      NsfwConfig.minSexScore = config.nsfw_min_sex_score;
      NsfwConfig.sexNum = config.nsfw_sex_num;
      if (NsfwConfig.status == 1) {
        new AppPreferences(AppPreferences.common).putBoolean("KEY_NSFW_OPEN", true);
      } else {
        new AppPreferences(AppPreferences.common).putBoolean("KEY_NSFW_OPEN", false);
      }
      showMatchEntrance = bean.config.showMatchEntrance;
      open_unread_message = bean.config.open_unread_message;
      open_unread_trends = bean.config.open_unread_trends;
      new AppPreferences(AppPreferences.sysSetting).putInt("open_unread_message", open_unread_message);
      new AppPreferences(AppPreferences.sysSetting).putInt("open_unread_trends", open_unread_trends);
      config = bean.config;
      if (config != null && !StringUtils2.isEmpty(config.follow_recomm)) {
        MiChatApplication.followRecomm = bean.config.follow_recomm;
      }
      config = bean.config;
      if (config != null && !StringUtils2.isEmpty(config.jifen_shop)) {
        MiChatApplication.defaultZeroE = bean.config.jifen_shop;
      }
      new AppPreferences(AppPreferences.common).putString("userinfopage", bean.config.userinfopage);
      config = bean.config;
      if (config != null && !StringUtils2.isEmpty(config.privacy_policy_sel)) {
        MiChatApplication.privacyPolicySel = bean.config.privacy_policy_sel;
      }
      checkUpgrade(showDialog);
      MiChatApplication.youngMode = bean.config.is_young_mode;
      checkYoungMode(showDialog);
      Logger.logInfoWithTag("openYoundModel", "referhomeactivity");
      config = bean.config;
      MiChatApplication.defaultMinusOne = config.isappcheck;
      if (config != null && !StringUtils2.isEmpty(config.login_slogon)) {
        loginSlogan = bean.config.login_slogon;
      }
      config = bean.config;
      if (config != null) {
        if (TextUtils.isEmpty(config.first_chat_notice)) {
          new AppPreferences(AppPreferences.common).putString("first_chat_notice", "");
        } else {
          new AppPreferences(AppPreferences.common).putString("first_chat_notice", bean.config.first_chat_notice);
        }
      }
      if ("1".equals(MiChatApplication.defaultMinusOne)) {
        if (UserSession.getUserLoginMode().equals("1")) {
          llBindphonehint.setVisibility(View.GONE);
        } else {
          llBindphonehint.setVisibility(View.VISIBLE);
          tvhint.setText("登录后方可聊天互动哦~");
        }
      } else {
        String loginStatus = UserSession.getUserLoginMode();
        if (loginStatus.equals("2")) {
          llBindphonehint.setVisibility(View.VISIBLE);
          tvhint.setText(loginSlogan);
        } else if (loginStatus.equals("3")) {
          llBindphonehint.setVisibility(View.VISIBLE);
          tvhint.setText(loginSlogan);
        } else {
          llBindphonehint.setVisibility(View.GONE);
        }
      }
      //展示是否显示关闭青少年模式
      if (MiChatApplication.youngMode.equals("1")) {
        if (llBindphonehint.getVisibility() == View.VISIBLE) {
          rbCloseyoungmode.setVisibility(View.GONE);
        } else {
          rbCloseyoungmode.setVisibility(View.VISIBLE);
        }
      } else {
        rbCloseyoungmode.setVisibility(View.GONE);
      }
      new AppPreferences(AppPreferences.sysSetting).putString("demandpho", bean.config.photo_price);
      new AppPreferences(AppPreferences.sysSetting).putString("showLocation", bean.config.showLocation);
      new AppPreferences(AppPreferences.sysSetting).putString("newmymenu", bean.config.new_my_menu);
      ArrayList<BottomMenuBean> menuList = bean.bottomMenuList;
      if (menuList != null && menuList.size() > 0) {
        bottomMenuList = bean.bottomMenuList;
      } else {
        //默认底部导航
        bottomMenuList.clear();
        bottomMenuList.add(new BottomMenuBean("", "", "first", "首页"));
        bottomMenuList.add(new BottomMenuBean("", "", "trends", "动态"));
        bottomMenuList.add(new BottomMenuBean("", "", "message", "消息"));
        bottomMenuList.add(new BottomMenuBean("", "", "me", "我"));
      }
      if (!TextUtils.isEmpty(bean.config.default_bottom_select)) {
        selectedTab = bean.config.default_bottom_select;
      }
      adapter = new HomePagerAdapter(getSupportFragmentManager(), bean);
      viewPger.setAdapter(adapter);
      viewPger.addOnPageChangeListener(adapter);
      viewPger.setOffscreenPageLimit(mTitles.length);
      initTabLayout();
      int live_list_refresh_time = bean.live_list_refresh_time;
      int live_room_refresh_time = bean.live_room_refresh_time;
      if (live_list_refresh_time != 0) {
        RefreshScheduler.REFRESH_INTERVAL_MS = live_list_refresh_time * 60 * 1000;
      }
      if (live_room_refresh_time != 0) {
        MiChatApplication.liveRoomRefreshTime = live_room_refresh_time * 60 * 1000;
      }
    } else {
      rlErrorcontent.setVisibility(View.VISIBLE);
      ToastUtils2.showShortToastCenter(this, "网络错误，请稍后再试~");
    }
    refreshTrendsUnread();
    showUnreadCarousel();
  }

  /**
   * 实时上报位置信息
   *
   * @param GpsLocation 定位成功的信息
   * @param errorLocation 定位失败的信息
   */
  public void uploadLocation(String GpsLocation, String errorLocation) {
    String strMap;
    String cmd;
    if (!StringUtils2.isEmpty(GpsLocation)) {
      strMap = CryptoUtils.encrypt(GpsLocation, MiChatApplication.rsaEncryptedKey, AppKeyConfig.cryptoIv);
      cmd = "";
    } else if (!StringUtils2.isEmpty(errorLocation)) {
      cmd = CryptoUtils.encrypt(errorLocation, MiChatApplication.rsaEncryptedKey, AppKeyConfig.cryptoIv);
      strMap = "";
    } else {
      strMap = "";
      cmd = "";
    }
    if (StringUtils2.isEmpty(strMap) && StringUtils2.isEmpty(cmd)) return;

    Logger.logInfoWithTag("MAPTEST", strMap);
    Logger.logInfoWithTag("MAPTEST", CryptoUtils.decrypt(strMap, MiChatApplication.rsaEncryptedKey, AppKeyConfig.cryptoIv));

    if (StringUtils2.isEmpty(strMap)) {
      strMap = "";
    } else if (StringUtils2.isEmpty(cmd)) {
      cmd = "";
    }
    userApi.reportLocation(strMap, cmd, new HttpCallback2<String>() {
      @Override public void onSuccess(String data) {
      }

      @Override public void onFail(int resultCode, String errorMsg) {
      }
    });
  }

  private boolean isUnreadMessageEnabled() {
    if (open_unread_message == -1) {
      open_unread_message = new AppPreferences(AppPreferences.sysSetting).getIntWithDefault("open_unread_message", open_unread_message);
    }
    return open_unread_message == 1 && !TextUtils.equals(UserSession.getSex(), "2");
  }

  /**
   * 用户资料下载完成后更新走马灯中的会话
   */
  private void updateUnreadConversation(String userId, OtherUserInfoReqParam param) {
    try {
      if (unreadMessages != null && unreadMessages.size() > 0) {
        ViewUnreadMessage updated = null;
        for (int i = 0; i < unreadMessages.size(); i++) {
          ViewUnreadMessage vum = unreadMessages.get(i);
          if (vum != null) {
            ConversationInfo conversionBean = vum.getConversionBean();
            if (conversionBean != null && TextUtils.equals(conversionBean.userId, userId)) {
              if (carouselView != null) {
                List<ViewUnreadMessage> removedList = new ArrayList<>();
                removedList.add(vum);
                carouselView.removeItems(removedList, true);
              }
              unreadMessages.remove(vum);
              conversionBean.nickname = param.nickname;
              conversionBean.headpho = param.midleheadpho;
              updated = new ViewUnreadMessage(this);
              updated.setView(conversionBean, unreadItemClickListener);
              break;
            }
          }
        }
        if (updated != null) {
          List<ViewUnreadMessage> addedList = new ArrayList<>();
          addedList.add(updated);
          if (carouselView != null) {
            carouselView.addItems(addedList, true);
          }
          unreadMessages.add(updated);
          setUnreadMessageVisible(selectedTab, false);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 新消息到达时更新走马灯
   */
  private void handleNewChatMessage(NewMessageEvent event) {
    if (event != null) {
      try {
        ConversationInfo info = event.getConversation();
        if (info != null) {
          String userid = info.getUserId();
          Logger.logDebug("chatMessage进来的新消息内容,userid: " + userid
              + "  conversionBean.getIsSelf():" + info.getIsSelf());
          if (TextUtils.isEmpty(userid) || info.getIsSelf() == 1) {
            return;
          }
          ConversationInfo conversation = ConversationDB.getConversation(userid);
          if (conversation == null) {
            conversation = new ConversationInfo();
            conversation.userId = userid;
            conversation.nickname = info.getNickname();
            conversation.msgType = info.getMsgType();
            conversation.msgSubType = info.getMsgSubType();
          }
          if (TextUtils.equals(CustomMessage.HIDDEN_TYPE, conversation.getMsgType())) {
            return;
          }
          if (TextUtils.equals(CustomMessage.SILENT_TYPE, conversation.getMsgType())) {
            return;
          }
          if (TextUtils.equals(CustomMessage.HIDDEN_TYPE, conversation.getMsgSubType())) {
            return;
          }
          if (TextUtils.equals(MiChatApplication.chattingUserId, userid)) {
            return;
          }
          if (TextUtils.equals(new AppPreferences(AppPreferences.common).getStringWithDefault("systemuser", ""), userid)) {
            Logger.logDebug("新消息进入 刷新列表，小秘书消息不添加");
            setUnreadMessageVisible(selectedTab, false);
            return;
          }
          if (conversation != null && unreadMessages != null) {
            ViewUnreadMessage existing = null;
            int i = 0;
            while (i < unreadMessages.size()) {
              ViewUnreadMessage vum = unreadMessages.get(i);
              if (!TextUtils.equals(vum.getConversionBean().userId, userid)) {
                i++;
                continue;
              }
              if (carouselView != null) {
                List<ViewUnreadMessage> removedList = new ArrayList<>();
                removedList.add(vum);
                carouselView.removeItems(removedList, true);
              }
              Logger.logDebug("找到已存在数据，删除index:" + i);
              existing = vum;
              break;
            }
            if (existing != null) {
              unreadMessages.remove(existing);
            }
            ViewUnreadMessage added = new ViewUnreadMessage(this);
            added.setView(conversation, unreadItemClickListener);
            List<ViewUnreadMessage> addedList = new ArrayList<>();
            addedList.add(added);
            if (carouselView != null) {
              carouselView.addItems(addedList, true);
            }
            unreadMessages.add(0, added);
            setUnreadMessageVisible(selectedTab, false);
          }
        }
      } catch (Exception e) {
        Logger.logDebug("广播过来的新消息, 删除e:" + e.getMessage());
      }
    }
  }

  private boolean setUnreadMessageVisible(String key, boolean bootFlag1) {
    try {
      if (null == layout_float_linear || TextUtils.isEmpty(key)) {
        layout_float_linear.setVisibility(View.GONE);
        return false;
      }
      if (key.equals("first") || key.equals("live") || key.equals("trends")) {
        if (null != unreadMessages && unreadMessages.size() > 0) {
          layout_float_linear.setVisibility(View.VISIBLE);
        } else {
          layout_float_linear.setVisibility(View.GONE);
        }
        return true;
      } else {
        layout_float_linear.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      Logger.logInfo("HomeActivity setViewUnreadMessageVisible e" + ":" + e.getMessage());
    }
    return false;
  }

  public void showUnreadBadge(final boolean isHint, final int tabIndex, int count) {
    try {
      if (!hasInit) {
        return;
      }
      if (isHint) {
        bottomCommonTabsIndicator.hideMsg(tabIndex);
        return;
      }
      bottomCommonTabsIndicator.showMsg(tabIndex, count);
      bottomCommonTabsIndicator.getTitleView(tabIndex).setTextSize(9);
      if (count > 9) {
        try {
          DisplayMetrics dm =
              bottomCommonTabsIndicator.getTitleView(tabIndex).getResources().getDisplayMetrics();
          bottomCommonTabsIndicator.getTitleView(tabIndex)
              .setPadding((int) (4 * dm.density), 0, (int) (4 * dm.density), 0);
        } catch (Exception e) {
          try {
            Logger.logDebug(e.getMessage());
          } catch (NullPointerException nullPointerException) {
            Logger.logDebug(nullPointerException.getMessage());
          } catch (Exception exception) {
            Logger.logDebug(exception.getMessage());
          }
        }
      }
    } catch (NullPointerException nullPointerException) {
      Logger.logDebug(nullPointerException.getMessage());
    } catch (Exception exception) {
      Logger.logDebug(exception.getMessage());
    }
  }

  /**
   * 处理Intent中携带的用户资料跳转
   */
  public void handlePersonalInfoIntent(boolean b) {
    OtherUserInfoReqParam param = getIntent().getParcelableExtra("personal_info");
    if (null != param) {
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          Analytics.startChat(HomeActivity.this, param, AppConstants.FROM_HOME);
        }
      }, 2000L);
    }
  }

  private void showUnreadDots() {

    if (AppPreferences.getFristBoolean("isfrist")) {
      showUnreadBadge(false, 4, 0);
      return;
    }
    List<ChatRecord> chatRecords = new ArrayList<>();
    chatRecords = new Select().from(ChatRecord.class).queryList();
    if (null != chatRecords && chatRecords.size() != 0) {
      for (ChatRecord temp : chatRecords) {
        if (!temp.isClick) {
          showUnreadBadge(false, meIndex, 0);
        }
      }
    }
  }

  /**
   * 请求定位
   */
  private void requestLocation() {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      Logger.logDebug("没有定位权限");
      return;
    }
    AppPreferences sp = new AppPreferences(AppPreferences.sysSetting);
    long timemap = sp.getLongWithDefault("getLocalMap", 0L);
    long temp = System.currentTimeMillis() - timemap;
    //十五分钟内不重复定位
    if (temp < 15 * 60 * 1000) {
      Logger.logInfo("定位获取时间未到");
      return;
    }

    initLocationClient();
    //启动定位
    if (mLocationClient != null) {
      mLocationClient.startLocation();
    }
  }

  /*
   * 停止定位
   * */
  private void stopLocation() {
    // 停止定位
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
    }
  }

}
