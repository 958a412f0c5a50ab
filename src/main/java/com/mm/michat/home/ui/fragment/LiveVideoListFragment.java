/*
 * Hosts a tabbed list of live-stream pages and controls when the ad banner above them runs. The
 * arguments carry a menu config, a status bar height and the current home tab. initView builds one
 * child page per menu entry, links the title strip to the ViewPager, and wires the start-live
 * button and the app bar offset listener. The banner's state depends on the selected page's
 * show_ad flag, whether the app bar is collapsed, the home tab, and window visibility. The shared
 * fields appBarState, currentPosition, haveAd and homeCurrentItem are combined in onResume,
 * onEventBus and onVisibilityChanged to decide whether the banner restarts. The start-live button
 * checks call state, certification and anchor status, then camera and microphone permission
 * (request code 888), before opening the live room.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerBoldTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPreferences;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.ConfirmDialog3;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentTabAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.LiveCloseEvent;
import unnamed.LiveRoomLauncher;
import unnamed.Logger;
import unnamed.PermissionUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabSelectEvent;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 直播列表
 */

public class LiveVideoListFragment extends MichatBaseFragment
        implements NewAdLayout.WindowVisibilityListener {
    /**
     * Bundle key for the SysParamBean menu config; newInstance writes it and initView reads it
     * back.
     */
    public static final String TITLE_KEY = "title";

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    /**
     * Status bar height in pixels from the arguments; initView uses it for both the height and the
     * top padding of ivStatusbg.
     */
    public int statusHeight = 0;

    /**
     * Tab titles, indexed the same as fragments and sysParam.new_livemenu; stays null when the
     * config has no menu, and then the title strip shows no tabs.
     */
    public String[] titles;
    public Unbinder unbinder;
    @BindView(R.id.newAdLayout)
    public NewAdLayout newAdLayout;
    /**
     * Index of the page last reported by onPageSelected, starting at 0. It is used to look up
     * show_ad in new_livemenu when deciding whether to restart the banner.
     */
    public int currentPosition = 0;
    /**
     * The three argument keys written here must match the keys initView reads, or the values come
     * back as defaults.
     */
    public static LiveVideoListFragment newInstance(SysParamBean datas, int StatusHeight, String mHomeCurrentItem) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, datas);
        args.putInt("STATUS_HIGH", StatusHeight);
        args.putString("mHomeCurrentItem",mHomeCurrentItem);
        LiveVideoListFragment fragment = new LiveVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * One child page per new_livemenu entry, in menu order, so a pager position maps directly to
     * its menu entry and title.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public SysParamBean sysParam = new SysParamBean();
    public @BindView(R.id.ad_abl)
    AppBarLayout ad_abl;
    public String homeCurrentItem="";
    /**
     * Set only from the first menu entry's show_ad being 1. It gates banner restarts in onEventBus
     * and onVisibilityChanged; onPageSelected and onResume do not check it.
     */
    public boolean haveAd=false;
    public ImageView imgStartLive;
    /**
     * App bar state: 0 means fully expanded (offset 0), 1 means collapsed, 2 means partly
     * expanded. It is rewritten on every offset change.
     */
    public int appBarState = 0;
    @Override
    public int getContentView() {
        return R.layout.fragment_livevideo;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView() {
        // When sysParam or its new_livemenu is null, nothing below the status bar sizing runs:
        // titles stays null, the pager gets no adapter, and the start-live button gets no
        // listener.
        sysParam = getArguments().getParcelable(TITLE_KEY);
        statusHeight = getArguments().getInt("STATUS_HIGH");
        homeCurrentItem=getArguments().getString("mHomeCurrentItem");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
        ivStatusbg.setLayoutParams(lp);
        ivStatusbg.setPadding(0, statusHeight, 0, 0);
        if (sysParam != null && sysParam.new_livemenu != null) {
            int size = sysParam.new_livemenu.size();
            titles = new String[size];
            for (int i = 0; i < size; i++) {
                SysParamBean.NewLiveListBean propertyBean = sysParam.new_livemenu.get(i);
                titles[i] = propertyBean.title;
                // An entry whose key is "follow" gets the follow list page; every other entry gets
                // a LiveListFragment that also receives its menu index.
                if ("follow".equals(propertyBean.key)) {//关注
                    fragments.add(LiveFollowListFragment.newInstance(propertyBean.key, propertyBean.type));
                }else {
                    fragments.add(LiveListFragment.newInstance(propertyBean.key, propertyBean.type,i));
                }
            }
            // Called only after titles is filled, because the navigator adapter reads titles for
            // its count and text.
            setupTabs();
            FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A follow page loads only when it is selected and reports a pending refresh,
                    // so an unseen follow tab does no work.
                    Fragment fragment = fragments.get(position);
                    if (fragment instanceof LiveFollowListFragment) {
                        LiveFollowListFragment followListFragment = (LiveFollowListFragment) fragment;
                        if (followListFragment.isPendingRefresh()) {
                            followListFragment.tryLazyLoad();
                        }
                    }

                    // A show_ad of 0 hides and stops the banner; any other value shows and starts
                    // it. This happens even when the app bar is collapsed, until the next offset
                    // change.
                    if (sysParam.new_livemenu.get(position).show_ad == 0) {
                        newAdLayout.setVisibility(View.GONE);
                        newAdLayout.controlBanner(false);
                    } else {
                        newAdLayout.setVisibility(View.VISIBLE);
                        newAdLayout.controlBanner(true);
                    }

                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Only the first entry sets the initial ad state, since the pager opens on page 0. The
            // window-visibility listener is registered only in that case. If the first entry has
            // show_ad 0, haveAd stays false, so onEventBus and onVisibilityChanged never restart
            // the banner.
            if (sysParam.new_livemenu.size() != 0) {
                SysParamBean.NewLiveListBean newLiveListBean = sysParam.new_livemenu.get(0);
                if (newLiveListBean != null && newLiveListBean.show_ad == 1) {
                    haveAd=true;
                    newAdLayout.setVisibility(View.VISIBLE);
                    newAdLayout.setWindowVisibilityChangedListener(this);
                } else {
                    haveAd = false;
                }
            }

            imgStartLive=(ImageView) findViewById(R.id.img_start_live);
            imgStartLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: a nonzero currentCallType blocks with a toast; then
                    // modeFlag blocks, and also posts a forced LiveCloseEvent; only then is the
                    // anchor's eligibility checked.
                    if (MiChatApplication.currentCallType != 0) {
                        ToastUtils2.sendCenterMessage("当前正在通话中，请在结束通话后开启直播");
                        return;
                    }
                    if (LiveConstants.modeFlag){
                        ToastUtils2.sendCenterMessage("视频聊等待中，请结束视频聊后开启直播");
                        EventBus.getDefault().post(new LiveCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
                        return;
                    }
                    String isCertified = UserSession.getIsCertified();
                    int mAnchorStatus = UserSession.getAnchorStatus();
                    // Anchor status 0, 1 or 2 together with certification "1" lets the user go
                    // live: the heartbeat and message timestamps are reset before the permission
                    // check. Any other combination shows the application dialog instead.
                    if ((mAnchorStatus == 0 || mAnchorStatus == 1 || mAnchorStatus == 2) && isCertified.equals("1")) {
                        LiveConstants.lastHeartbeatTime = 0;
                        LiveConstants.lastMessageTime = 0;
                        requestCameraPermissions();
                    } else {
                        tryLazyLoad();
                    }
                }
            });

            ad_abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Example with totalScrollRange 300: an offset of -300 gives state 1 and stops
                    // the banner. An offset of -120 gives state 2, and the banner restarts only if
                    // the previous state was 1. An offset of 0 gives state 0 with no banner call.
                    int currentAppState = 0;
                    if (verticalOffset != 0) {//AppBarLayout不是完全展开状态
                        if ((Math.abs(verticalOffset)) >= appBarLayout.getTotalScrollRange()) {
                            // 说明AppBarLayout此时为折叠状态
                            currentAppState = 1;
                            newAdLayout.controlBanner(false);
                        } else {
                            // 说明AppBarLayout此时为展开状态而非折叠状态
                            currentAppState = 2;
                            if (appBarState == 1) {//1折叠,当前要显示广告
                                newAdLayout.controlBanner(true);
                            }
                        }
                    }

                    // The state is stored only after the comparison above, so that comparison sees
                    // the previous state.
                    appBarState = currentAppState;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + LiveVideoListFragment.class.getName() + "====" + this.toString());
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so tab events are received for the
        // fragment's whole life, including while its view is destroyed.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger.logDebug("onDestroyView" + LiveVideoListFragment.class.getName() + "====" + this.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TabSelectEvent selectEvent) {
        // On API 18 and above, events are ignored while the fragment is detached or hidden; on
        // lower levels every event is processed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden()))
            return;
        if (selectEvent != null) {
            // The tab name is recorded even when newAdLayout is null, so the next onResume uses
            // it.
            homeCurrentItem = selectEvent.getTabName();
            Logger.logDebugWithTag("ADTEST", "onEventBus--mHomeCurrentItem= " + homeCurrentItem);
            Logger.logDebugWithTag("ADTEST", "onEventBus--haveAdWeb= " + haveAd);
            if (newAdLayout != null) {
                // The banner restarts only for the "live" tab with haveAd set, the app bar not
                // collapsed, and the current page's show_ad nonzero. Any other tab stops it.
                if (selectEvent.getTabName().equals("live") && haveAd) {
                    if (appBarState != 1 && sysParam.new_livemenu.get(currentPosition).show_ad != 0) {
                        newAdLayout.controlBanner(true);
                    }
                } else {
                    newAdLayout.controlBanner(false);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always stops the banner; onResume decides whether it restarts.
        MobclickAgent.onPageEnd(LiveVideoListFragment.class.getSimpleName());
        if (newAdLayout != null) {
            newAdLayout.controlBanner(false);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 888 matches the request made in requestCameraPermissions. Success is judged by the
            // current permission state, not by grantResults. Otherwise a toast is shown for each
            // denied entry (index 0 is camera and 1 is audio, in request order) and the app's
            // system settings page opens. Any exception gives one combined toast.
            case 888:
                try {
                    if (PermissionUtils.checkPermission(context, Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED
                            && PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED ) {
                        LiveRoomLauncher.openLiveRoom(getActivity(), null, true);
                    } else {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) ToastUtils2.sendPlainMessage("请检查摄像头权限");
                        if (grantResults[1] == PackageManager.PERMISSION_DENIED) ToastUtils2.sendPlainMessage("请检查录音权限");
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.sendPlainMessage("请检查录音和摄像头权限是否开启");
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LiveVideoListFragment.class.getSimpleName());
        // Same conditions as onEventBus, but currentPosition is also bounds-checked against the
        // menu size and the config is null-checked before the banner restarts.
        if (homeCurrentItem != null && homeCurrentItem.equals("live") && newAdLayout != null) {
            //如果当前AppBarLayout不是折叠状态且后台数据没有配置不显示广告
            if (appBarState != 1 && sysParam != null && sysParam.new_livemenu != null
                    && currentPosition < sysParam.new_livemenu.size()
                    && sysParam.new_livemenu.get(currentPosition).show_ad != 0) {
                newAdLayout.controlBanner(true);
            }
        } else {
            if (newAdLayout != null) {
                newAdLayout.controlBanner(false);
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void initData() {
    }

    @Override
    public void onVisibilityChanged(boolean visibilitys) {
        try{
            if (visibilitys) {
                // The host activity is cast to HomeActivity to read its selected tab. The banner
                // restarts only on the "live" tab with haveAd set, the app bar not collapsed, and
                // show_ad nonzero. Any exception, such as from a different host activity, is
                // swallowed, leaving the banner unchanged.
                if (!StringUtils2.isEmpty(((HomeActivity) getActivity()).selectedTab) && "live".equals(((HomeActivity) getActivity()).selectedTab) && haveAd && appBarState != 1) {
                    if (sysParam.new_livemenu.get(currentPosition).show_ad != 0) {
                        newAdLayout.controlBanner(true);
                    }
                }
            } else {
                // When the window becomes hidden, the banner always stops.
                newAdLayout.controlBanner(false);
            }
        }catch (Exception e){

        }

    }

    private void setupTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when titles is null, so the strip renders empty instead of failing.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerBoldTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerBoldTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setTextSize(24);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));//未选中颜色
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.black));//选中颜色
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects its page; swipes update the strip through the
                        // ViewPagerHelper binding.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the fixed 12 dp line width applies
                // instead of the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtil.dpToPx(context, 4));
                indicator.setLineWidth(ScreenUtil.dpToPx(context, 12));
                indicator.setRoundRadius(ScreenUtil.dpToPx(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Bound after setNavigator so pager scroll and selection events drive the strip's titles
        // and indicator.
        ViewPagerHelper.bind(magic_indicator, viewPager);
    }

    /**
     * Runtime permissions apply from API 23, so below that the live room opens directly. On API 23
     * and above it opens only when both camera and audio are granted; otherwise both are requested
     * with code 888, and onRequestPermissionsResult continues the flow.
     */
    private void  requestCameraPermissions(){//6.0及以上动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(PermissionUtils.checkPermission(context,Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED &&
                    PermissionUtils.checkPermission(context,Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED){
                LiveRoomLauncher.openLiveRoom(getActivity(), null, true);
            }else{
                requestPermissions(new String[] {Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO},888);
            }
        } else {
            LiveRoomLauncher.openLiveRoom(getActivity(), null, true);
        }
    }
    public void tryLazyLoad() {
        try {
            final ConfirmDialog3 confirmDialog3 = new ConfirmDialog3(getActivity(), R.style.CustomDialog,
                    "直播权限申请需要通过平台认证签约，是否去申请?", new ConfirmDialog3.DialogButtonListener() {
                @Override
                public void onButtonClick(Dialog dialog, boolean swipeToTop) {
                    if (swipeToTop) {
                        dialog.dismiss();
                        final AppPreferences prefs = new AppPreferences(AppPreferences.sysSetting);
                        String url = prefs.getStringWithDefault("url_auth", "");
                        if (TextUtils.isEmpty(url)) url = "in://auth_manage";
                        DeepLinkHandler.handleUrl(url, getActivity());
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            confirmDialog3.setCancelText("取消").setConfirmText("去申请").setCancelColor("#9a9a9a").setConfirmColor("#ffce21").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
