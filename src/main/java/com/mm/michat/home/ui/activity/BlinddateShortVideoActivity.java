/*
 * Hosts a tabbed pager of BlinddateVerticalFragment pages, one per entry in
 * sysParam.shortvideolist, and tallies playback statistics for the videos shown. beforeCreate
 * measures the status bar; initView loads settings and pushes the title bar and back button below
 * the status bar; onCreate builds titles, keys and fragments in step and selects the default tab.
 * Every tab change posts the tab key as a Holders.StringHolder on EventBus. VideoProgressEvent
 * posts merge into videoPlayInfos keyed by video id, and reportVideoInfo uploads and clears that
 * map when it passes 30 entries or when a Flag event with enabled false arrives.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.BlinddateVerticalFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.shortvideo.entity.VideoPlayInfo;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.AnchorTypeHelper;
import unnamed.AppConstants;
import unnamed.ScreenUtil;
import unnamed.Flag;
import unnamed.FragmentTabAdapter;
import unnamed.HttpCallback2;
import unnamed.Holders;
import unnamed.Logger;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import unnamed.UserApi;
import unnamed.VideoProgressEvent;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import android.support.v4.util.ArrayMap;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.Subscribe;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BlinddateShortVideoActivity extends MichatBaseActivity {

    /**
     * Log tag derived from the class name.
     */
    public final String logTag=BlinddateShortVideoActivity.class.getSimpleName();

    @BindView(R.id.fl_shortvideocontent)
    public FrameLayout flShortvideocontent;
    @BindView(R.id.iv_back1)
    public ImageView iv_back1;
    @BindView(R.id.rltitlebar)
    public RelativeLayout rltitleBar;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.video_magic_indicator)
    public MagicIndicator videoMagicIndicator;

    public FragmentTabAdapter pagerAdapter;

    /**
     * Pending playback stats, one merged entry per video id, drained by reportVideoInfo.
     */
    public ArrayMap<String, VideoPlayInfo> videoPlayInfos = new ArrayMap<>();
    /**
     * Top inset in pixels, used as the top margin of the title bar and back button because the
     * window is translucent under the status bar.
     */
    public int statusBarHeight = 0;

    public SysParamBean sysParam = new SysParamBean();
    /**
     * Tab index to open first; only an entry with in == 1 changes it from 0.
     */
    public int defaultPosition = 0;
    public int currentPosition = 0;
    public String pendingTag = "";

    public List<SysParamBean.NearlistBean> nearLists = new ArrayList<>();
    /**
     * titles, keys and fragments are appended together, so one index refers to the same tab in all
     * three lists.
     */
    public List<String> titles = new ArrayList<>();
    public List<String> keys = new ArrayList<>();

    public List<Fragment> fragments = new ArrayList<>();


    @Override
    public int getLayoutResId() {
        return R.layout.blinddate_activity_shortvideo;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Lets content draw under the status bar; the margins applied in initView make room for
        // it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // The system dimen is preferred; when it is missing or non-positive, 20dp stands
                // in. An exception leaves the value at 0 or whatever was already read.
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Synchronized so two triggers cannot serialize and clear the map at the same time.
     */
    public synchronized void reportVideoInfo() {
        if (videoPlayInfos.isEmpty()) {
            Logger.logDebugWithTag("recordVideoInfo", "videoInfos=空");
            return;
        }

         Gson gson = new Gson();

        List<VideoPlayInfo> temp = new ArrayList<>();
        String videplayjson = "";
        for(int i = 0; i < videoPlayInfos.size(); i++){
            String key = videoPlayInfos.keyAt(i);
            VideoPlayInfo map = videoPlayInfos.valueAt(i);
            temp.add(map);
        }

        // The explicit TypeToken makes Gson serialize the values as an ArrayList<VideoPlayInfo>
        // JSON array.
        videplayjson = gson.toJson(temp,new TypeToken<ArrayList<VideoPlayInfo>>() {
        }.getType());
        Logger.logDebugWithTag("recordVideoInfo", "videplayjson=" + videplayjson);
        // Cleared before the upload starts, so entries sent in a failed request are not retried.
        videoPlayInfos.clear();
        if (!StringUtils2.isEmpty(videplayjson)) {
            Logger.logDebug("上报浏览量ID=" + videplayjson);
            // Uploads the batch under the field name "views"; both outcomes are only logged.
            new UserApi().updateVideoField(videplayjson,"views", "", new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    Logger.logDebug(s);
                }

                @Override
                public void onFail(int error, String message) {
                    Logger.logDebug("error=" + error + "---message" + message);
                }
            });
        }

    }

    @Override
    public void initView() {
        super.initView();
        // Started here and stopped in onDestroy, so it runs for the life of this screen.
        AccountManager.getInstance().start(AppConstants.SOURCE_SHORT_VIDEO);
        setImmersive(getResources().getColor(R.color.colorPrimary), false);//自行根据顶部布局颜色适配

        // The cached copy is used at once; a fresh copy is requested right after.
        sysParam = AnchorTypeHelper.loadSysParam();
        if (sysParam == null) {
            sysParam = new SysParamBean();
        }
        //更新一次最新配置
        new SettingApi().fetchSysParam(true, new HttpCallback2<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean s) {
                // The callback only reassigns the field; tabs already built from the earlier value
                // are not rebuilt.
                if (s != null)
                    sysParam = s;
            }

            @Override
            public void onFail(int error, String message) {

            }
        });


        // A 44dp bar pushed down by the status-bar height so it sits just below the status bar.
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(this, 44));
        titleParams.setMargins(0, statusBarHeight, 0, 0);
        rltitleBar.setLayoutParams(titleParams);

        FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) iv_back1.getLayoutParams();
        fParams.topMargin = statusBarHeight;
        iv_back1.setLayoutParams(fParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the VideoProgressEvent and Flag subscribers below; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Uses whatever sysParam holds at this point; a null config or list leaves all three lists
        // empty.
        if (sysParam != null && sysParam.shortvideolist != null) {
            nearLists = sysParam.shortvideolist;
            if (nearLists.size() > 1) {
                for (SysParamBean.NearlistBean nearList : nearLists) {
                    titles.add(nearList.title);
                    keys.add(nearList.key);

                    // If several entries have in == 1, each overwrites defaultPosition, so the
                    // last one wins.
                    if (nearList.in ==1){
                        defaultPosition = nearLists.indexOf(nearList);
                        Logger.logDebugWithTag("BlinddateVerticalFragment","title="+nearList.title+"---defaultPosition="+defaultPosition);
                    }

                    fragments.add(BlinddateVerticalFragment.newInstance(nearList));
                }

                //初始化指示器
                videoMagicIndicator.setVisibility(View.VISIBLE);
                // The indicator is shown and built only when there are two or more tabs; a single
                // tab hides it.
                initMagicIndicator();
            } else if (nearLists.size() == 1) {
                titles.add(nearLists.get(0).title);
                keys.add(nearLists.get(0).key);

                fragments.add(BlinddateVerticalFragment.newInstance(nearLists.get(0)));
                videoMagicIndicator.setVisibility(View.GONE);
                defaultPosition = 0;
            }

        }

        pagerAdapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every tab's fragment alive instead of recreating it on swipes; with zero tabs,
        // ViewPager falls back to its minimum limit of 1.
        viewPager.setOffscreenPageLimit(nearLists.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (keys != null) {
                    if (position != -1 && position < keys.size()) {
                        // Subscribers learn the active tab's key from this post; the bounds check
                        // guards against a position outside the keys list.
                        EventBus.getDefault().post(new Holders.StringHolder(keys.get(position)));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        try {
            // Example: with three tabs and the in == 1 entry at index 2, tab 2 is selected and its
            // key posted. With no tabs, count is 0, so 0 < 0 fails and the else branch runs.
            if (pagerAdapter != null && defaultPosition < pagerAdapter.getCount()) {
                Logger.logDebugWithTag("BlinddateVerticalFragment", "defaultPosition=" + defaultPosition);
                viewPager.setCurrentItem(defaultPosition);
                if (keys != null&& defaultPosition !=-1 && defaultPosition < keys.size()) {
                    // The key is also posted directly, since setCurrentItem may not fire
                    // onPageSelected when the item is already current.
                    EventBus.getDefault().post(new Holders.StringHolder(keys.get(defaultPosition)));
                }
            } else {
                Logger.logDebugWithTag("BlinddateVerticalFragment", "defaultPosition 大于 adapter.getCount()");
                viewPager.setCurrentItem(0);
                // The guard still tests defaultPosition, not 0, so the fallback key is posted only
                // when defaultPosition is in range of keys.
                if (keys != null&& defaultPosition !=-1 && defaultPosition < keys.size()) {
                    EventBus.getDefault().post(new Holders.StringHolder(keys.get(0)));
                }
            }
        } catch (Exception e) {
            Logger.logDebugWithTag("BlinddateVerticalFragment", "error=" + e.getMessage());
            Logger.logDebug(e.getMessage());
        }


        iv_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with AccountManager.start in initView and with EventBus.getDefault().register(this) in onCreate.
        AccountManager.getInstance().stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收集播放信息，超过30条时上报播放量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VideoProgressEvent event) {
        Logger.logDebugWithTag("recordVideoInfo", "播放信息id" + event);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Late events after the screen is finishing or destroyed are dropped, but only on API
            // 18 and above; below that they are still recorded.
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        VideoPlayInfo playInfo = event.getPlayInfo();
        String videoId = playInfo.getVideoId();
        Logger.logDebugWithTag("recordVideoInfo", "播放信息id" + videoId);
        // Repeat events for one id are merged, not added as new entries. Example: a stored entry
        // with cycle 2, progress 5000 and duration 15000, plus an event with 3, 4000 and 15000,
        // gives 3, 9000 and 15000. Cycle and duration take the larger value; progress is summed.
        if (videoPlayInfos.containsKey(videoId)) {
            Logger.logDebugWithTag("recordVideoInfo", "更新播放信息");
            VideoPlayInfo curfo = videoPlayInfos.get(videoId);
            VideoPlayInfo finalInfo = new VideoPlayInfo();

            int cycle = curfo.getVideoCycleCount() > playInfo.getVideoCycleCount() ? curfo.getVideoCycleCount() : playInfo.getVideoCycleCount();
            finalInfo.setVideoCycleCount(cycle);

            int progress = curfo.getVideoProgress() + playInfo.getVideoProgress();
            finalInfo.setVideoProgress(progress);

            int durtion = curfo.getVideoDuration() > playInfo.getVideoDuration() ? curfo.getVideoDuration() : playInfo.getVideoDuration();
            finalInfo.setVideoDuration(durtion);

            finalInfo.setVideoId(videoId);

            videoPlayInfos.put(videoId, finalInfo);
        } else {
            Logger.logDebugWithTag("recordVideoInfo", "添加播放信息");
            videoPlayInfos.put(videoId, playInfo);

        }

        // The map counts distinct video ids, so the upload fires on the 31st different video, not
        // the 31st event.
        if (videoPlayInfos.size() > 30) {
            reportVideoInfo();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(Flag flag) {

        if (flag != null) {
            try {
                // Only enabled == false triggers an upload; enabled == true is just logged.
                if (!flag.enabled) {
                    Logger.logDebugWithTag("recordVideoInfo", "后台 上报=");
                    reportVideoInfo();
                } else {
                    Logger.logDebugWithTag("recordVideoInfo", "前台");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }


    private void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode off lets each title keep its own width, so the tab row can scroll instead of
        // splitting the width evenly.
        navigator.setAdjustMode(false);

        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // 自定义点击动效视图
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // 26dp of horizontal padding on each side spaces the titles apart.
                int padding = ScreenUtil.dpToPx(BlinddateShortVideoActivity.this, 26);
                titleView.setPadding(padding, 0, padding, 0);
                titleView.setText(titles.get(index));
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setTextSize(18);
                titleView.setNormalColor(getResources().getColor(R.color.whitetransparent));
                titleView.setSelectedColor(getResources().getColor(R.color.white));

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap selects the page and posts its key; if the page changes,
                        // onPageSelected posts the same key again.
                        viewPager.setCurrentItem(index);
                        if (keys != null) {
                            if (index != -1 && index < keys.size()) {
                                EventBus.getDefault().post(new Holders.StringHolder(keys.get(index)));
                            }
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline matches the width of the title text rather
                // than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.WHITE);
                indicator.setYOffset(ScreenUtil.dpToPx(context, 2));
                indicator.setLineHeight(ScreenUtil.dpToPx(context, 2));
                indicator.setRoundRadius(ScreenUtil.dpToPx(context, 1));
                return indicator;
            }
        });
        videoMagicIndicator.setNavigator(navigator);
        // Links the indicator to the pager so swipes move the underline and title colors.
        ViewPagerHelper.bind(videoMagicIndicator, viewPager);
    }
}
