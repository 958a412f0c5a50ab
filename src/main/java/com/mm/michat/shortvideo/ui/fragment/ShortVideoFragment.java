/*
 * Hosts a horizontal pager of VerticalFragment pages built from the SysParamBean's shortvideolist,
 * with a MagicIndicator tab strip whose selection posts the chosen tab's key on EventBus as a
 * Holders.StringHolder. newInstance stores the bean and status bar height in the arguments,
 * initView reads them and lays out the title bar, and lazyLoad later builds the tabs from that
 * bean, so lazyLoad depends on initView having run. VideoProgressEvent play records are merged per
 * video id in videoInfoMap, then tryLazyLoad uploads them as JSON and clears the map. Gift events
 * posted on EventBus are also played here as overlay or SVGA animations.
 */
package com.mm.michat.shortvideo.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.shortvideo.entity.VideoPlayInfo;
import com.mm.michat.utils.FileUtil;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppKeyConfig;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.CryptoUtils;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventCallback;
import unnamed.FragmentTabAdapter;
import unnamed.Flag;
import unnamed.Holders;
import unnamed.HttpCallback2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import android.support.v4.util.ArrayMap;
import unnamed.LiveToMainTabEvent;
import unnamed.Logger;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SvgaGiftPlayer;
import unnamed.ToggleHolder;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.VideoProgressEvent;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class ShortVideoFragment extends MichatBaseFragment {


    /**
     * Bundle key for the SysParamBean; the status bar height travels beside it under
     * "STATUS_HIGH".
     */
    public static final String TITLE_KEY = "title";
    @BindView(R.id.video_magic_indicator)
    public MagicIndicator videoMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.fl_shortvideocontent)
    public FrameLayout flShortvideocontent;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.rltitlebar)
    public RelativeLayout rltitleBar;
    public FragmentTabAdapter pagerAdapter;

    /**
     * Pending play records keyed by video id, merged by the VideoProgressEvent handler and emptied
     * only by tryLazyLoad.
     */
    public ArrayMap<String, VideoPlayInfo> videoInfoMap = new ArrayMap<>();
    /**
     * Stays 20 if the arguments cannot be read; otherwise replaced by the caller's value, which is
     * used directly as pixels for margins and heights.
     */
    public int statusBarHeight = 20;
    public SysParamBean sysParam = new SysParamBean();
    /**
     * Page shown first after lazyLoad: the index of the tab entry with in == 1, or 0.
     */
    public int defaultPosition = 0;
    public int currentPosition = 0;
    /**
     * Last tab name received from LiveToMainTabEvent; any value other than "shortvideo" triggers
     * an upload.
     */
    public String currentTabName = "";
    public List<SysParamBean.NearlistBean> nearList = new ArrayList<>();
    /**
     * titles, keys and fragments are parallel lists: index i in each describes the same tab, and
     * all three are filled only by lazyLoad.
     */
    public List<String> titles = new ArrayList<>();
    public List<String> keys = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Called by lazyLoad only when there are at least two tabs, after titles and keys are filled,
     * because the adapter reads those lists by index.
     */
    private void setupMagicIndicator() {


        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own widths with 26dp side padding instead of
        // being spread evenly across the bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                int padding = ScreenUtil.dpToPx(getContext(), 26);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);//设置左右间距

                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//粗体

                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.whitetransparent));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a different tab posts its key here and again from
                        // onPageSelected once the pager switches; clicking the current tab posts
                        // it once.
                        viewPager.setCurrentItem(index);
                        if (keys != null && index != -1 && (index < keys.size())) {
                            EventBus.getDefault().post(new  Holders.StringHolder(keys.get(index)));
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.WHITE);
                indicator.setYOffset(ScreenUtil.dpToPx(context, 2.0f));
                indicator.setLineHeight(ScreenUtil.dpToPx(context, 2.0f));
                indicator.setRoundRadius(ScreenUtil.dpToPx(context, 1.0f));
                return indicator;
            }
        });
        videoMagicIndicator.setNavigator(commonNavigator);
        // Links the pager to the indicator so swipes move the underline and blend the title
        // colours.
        ViewPagerHelper.bind(videoMagicIndicator, viewPager);

    }

    /**
     * Picks one of three layouts by screen ratio: up to 1.78 only the title bar is moved down by
     * the status bar height; above 1.78 and below 1.96 the status background is also sized to that
     * height; from 1.96 up the content additionally gets 51dp of bottom padding. A ratio of 2.0,
     * for example, takes the last branch.
     */
    private void initStatusBarLayout() {
        try {
            // If the fragment was made without newInstance, getArguments() is null, the exception
            // is caught below, and sysParam and statusBarHeight keep their defaults.
            sysParam = getArguments().getParcelable(TITLE_KEY);
            statusBarHeight = getArguments().getInt("STATUS_HIGH");

            double screenRatio = ScreenUtil.getScreenRatio(getContext());

            if (screenRatio <= 1.78) {
                ivStatusbg.setPadding(0, 0, 0, 0);
                flShortvideocontent.setPadding(0, 0, 0, 0);
                // Title bar is 44dp tall in every branch, pushed below the status bar by a top
                // margin.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getContext(), 44));
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                rltitleBar.setLayoutParams(layoutParams);
            } else if (screenRatio > 1.78 && screenRatio < 1.96) {

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getContext(), 44));
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                rltitleBar.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
                ivStatusbg.setLayoutParams(relativeLayoutParams);
                ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

                flShortvideocontent.setPadding(0, 0, 0, 0);
            } else {
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
                ivStatusbg.setLayoutParams(relativeLayoutParams);
                ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
                flShortvideocontent.setPadding(0, 0, 0, ScreenUtil.dpToPx(getContext(), 51));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getContext(), 44));
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                rltitleBar.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void lazyLoad() {
        if (sysParam != null && sysParam.shortvideolist != null) {
            nearList = sysParam.shortvideolist;
            if (nearList.size() != 0 && nearList.size() > 1) {
                for (SysParamBean.NearlistBean nearlistBean : nearList) {
                    titles.add(nearlistBean.title);
                    keys.add(nearlistBean.key);
                    // When several entries have in == 1, the last one wins, since each match
                    // overwrites defaultPosition.
                    if (nearlistBean.in == 1) {
                        defaultPosition = nearList.indexOf(nearlistBean);
                        Logger.logDebugWithTag("VerticalFragment", "title=" + nearlistBean.title + "---defaultPosition=" + defaultPosition);
                    }
                    VerticalFragment fragment = VerticalFragment.newInstance(nearlistBean);
                    fragments.add(fragment);
                }
                videoMagicIndicator.setVisibility(View.VISIBLE);
                setupMagicIndicator();
            } else if (nearList.size() == 1) {
                titles.add(nearList.get(0).title);
                keys.add(nearList.get(0).key);
                VerticalFragment fragment = VerticalFragment.newInstance(nearList.get(0));
                fragments.add(fragment);
                videoMagicIndicator.setVisibility(View.GONE);
                defaultPosition = 0;
            }
        }
        // Uses the child fragment manager so the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every tab's page alive once created; for zero or one tab, ViewPager uses its
        // minimum limit of 1 instead.
        viewPager.setOffscreenPageLimit(nearList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each new page selection posts that page's key, guarded against an index outside
                // keys.
                currentPosition = position;
                if (keys != null && position != -1 && (position < keys.size())) {
                    EventBus.getDefault().post(new  Holders.StringHolder(keys.get(position)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the starting page and posts its key explicitly so subscribers learn the initial
        // tab.
        try {
            if (pagerAdapter != null && defaultPosition < pagerAdapter.getCount()) {
                Logger.logDebugWithTag("VerticalFragment", "defaultPosition=" + defaultPosition);
                viewPager.setCurrentItem(defaultPosition);
                if (keys != null && defaultPosition != -1 && defaultPosition < keys.size()) {
                    EventBus.getDefault().post(new  Holders.StringHolder(keys.get(defaultPosition)));
                }
            } else {
                Logger.logDebugWithTag("VerticalFragment", "defaultPosition 大于 adapter.getCount()");
                // Falls back to the first page when defaultPosition is not below the page count.
                viewPager.setCurrentItem(0);
                if (keys != null && defaultPosition != -1 && defaultPosition < keys.size()) {
                    EventBus.getDefault().post(new  Holders.StringHolder(keys.get(0)));
                }
            }
        } catch (Exception e) {
            Logger.logDebugWithTag("VerticalFragment", "error=" + e.getMessage());
            Logger.logDebug(e.getMessage());
        }

    }

    /**
     * Synchronized on the fragment. The map is turned into a JSON array, for example 31 entries
     * give an array of 31 objects, and cleared before the request, so onFail only logs and those
     * records are not kept.
     */
    synchronized public void tryLazyLoad() {
        // Nothing to upload, so no request is made.
        if (videoInfoMap.isEmpty()) {
            Logger.logDebugWithTag("recordVideoInfo", "videoInfos=空");
            return;
        }

        List<VideoPlayInfo> videoInfos = new ArrayList();
        Gson gson = new Gson();
        for (int i = 0; i < videoInfoMap.size(); i++) {
            String key = videoInfoMap.keyAt(i);
            VideoPlayInfo value = videoInfoMap.valueAt(i);
            videoInfos.add(value);
        }
        // The TypeToken gives Gson the generic list type to serialize.
        String videplayjson = gson.toJson(videoInfos, new TypeToken<ArrayList<VideoPlayInfo>>() {
        }.getType());
        Logger.logDebugWithTag("recordVideoInfo", "videplayjson=" + videplayjson);

        videoInfoMap.clear();

        if (StringUtils2.isEmpty(videplayjson))
            return;
        Logger.logDebug("上报浏览量ID=" + videplayjson);
        UserApi userApi = new UserApi();
        // Sends the JSON under the field name "views"; the callback only logs the result.
        userApi.updateNewVideoField(videplayjson, "views", new HttpCallback2<String>() {

            @Override
            public void onSuccess(String data) {
                Logger.logDebug(data);
            }

            @Override
            public void onFail(int code, String message) {
                Logger.logDebug("error=" + code + "---message" + message);
            }

        });
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_shortvideo;
    }

    @Override
    public void initView() {
        // Only the layout depends on the arguments here; the tabs are built later in lazyLoad.
        initStatusBarLayout();
    }




    @Override
    public void initData() {



    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, so the handlers below can run while no
        // view is bound.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(VideoProgressEvent progressEvent) {
        Logger.logDebugWithTag("recordVideoInfo", "播放信息id" + progressEvent);
        // From API 18 on, events are dropped while the activity is finishing or destroyed; older
        // versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed()))
            return;

        VideoPlayInfo videoPlayInfo = progressEvent.getPlayInfo();

        String videoId = videoPlayInfo.getVideoId();
        Logger.logDebugWithTag("recordVideoInfo", "播放信息id" + videoId);
        if (videoInfoMap.containsKey(videoId)) {
            Logger.logDebugWithTag("recordVideoInfo", "更新播放信息");
            VideoPlayInfo oldPlayInfo = videoInfoMap.get(videoId);

            VideoPlayInfo newPlayInfo = new VideoPlayInfo();
            int videoCycleCount = oldPlayInfo.getVideoCycleCount() > videoPlayInfo.getVideoCycleCount() ? oldPlayInfo.getVideoCycleCount()
                    : videoPlayInfo.getVideoCycleCount();
            newPlayInfo.setVideoCycleCount(videoCycleCount);

            int videoProgress = oldPlayInfo.getVideoProgress() + videoPlayInfo.getVideoProgress();
            newPlayInfo.setVideoProgress(videoProgress);

            int videoDuration = oldPlayInfo.getVideoDuration() > videoPlayInfo.getVideoDuration() ? oldPlayInfo.getVideoDuration()
                    : videoPlayInfo.getVideoDuration();
            newPlayInfo.setVideoDuration(videoDuration);
            newPlayInfo.setVideoId(videoId);

            videoInfoMap.put(videoId, newPlayInfo);

        } else {
            Logger.logDebugWithTag("recordVideoInfo", "添加播放信息");
            videoInfoMap.put(videoId, videoPlayInfo);
        }
        // Holding 31 or more distinct video ids forces an upload.
        if (videoInfoMap.size() > 30) {
            tryLazyLoad();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    public static ShortVideoFragment newInstance(SysParamBean sysParam, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, sysParam);
        args.putInt("STATUS_HIGH", statusBarHeight);
        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SvgaGiftPlayer giftAnimator;
    @BindView(R.id.iv_svg)
    public SVGAImageView iv_svg;
    @BindView(R.id.chat_gift_anim)
    public ChatGiftAnimation chat_gift_anim;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(Flag flag) {
        if (flag == null)
            return;

        try {
            if (!flag.enabled) {
                Logger.logDebugWithTag("recordVideoInfo", "后台 上报=");
                tryLazyLoad();
            } else {
                Logger.logDebugWithTag("recordVideoInfo", "前台");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getPosition());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed()))
            return;
        // Leaving the "shortvideo" main tab uploads the pending records.
        currentTabName = liveToMainTabEvent.getPosition();
        if (!currentTabName.equals("shortvideo")) {
            tryLazyLoad();

        }

    }

    /**
     * Set from each ImageItem's animate style and read by the posted start runnable.
     */
    public boolean giftOnRight = true;

    /**
     * 首页有礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ToggleHolder.ImageItem imageItem) {
        int type = imageItem.getAnimateStyle();
        String count = imageItem.getCount();
        Bitmap giftBitmap = imageItem.getIcon();
        String className = imageItem.getClassName();
        if (giftBitmap == null) {
            return;
        }
        // An animation style of 1 means the gift is on the right. Only gifts not on the right, sent for
        // HomeActivity, are animated here.
        if (type == 1) {
            giftOnRight = true;
        } else {
            giftOnRight = false;
        }
        if (TextUtils.equals(className, HomeActivity.class.getName())) {
            if (!giftOnRight) {
                // An empty count is taken as 1. A non-numeric one makes parseInt throw
                // NumberFormatException out of this handler.
                if (TextUtils.isEmpty(count)) {
                    count = "1";
                }
                if (Integer.parseInt(count) <= 1) {
                    // A count of 1 or less plays the single ChatGiftAnimation, started with the
                    // side taken from giftOnRight.
                    final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(getContext());
                    chatGiftAnimation.setGiftResource(imageItem.getIcon());
                    chatGiftAnimation.animationListener = new EventCallback() {
                        @Override
                        public void onEvent(int code, Object data) {

                        }

                    };
                    // View.post defers start until the view is attached by addContentView below.
                    chatGiftAnimation.post(new Runnable() {
                        @Override
                        public void run() {
                            chatGiftAnimation.start(giftOnRight);
                        }
                    });
                    // Added over the whole activity content at full size, so it draws above the
                    // pager.
                    getActivity().addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    // Counts above 1 use GiftAnimationView, which is given the count.
                    final GiftAnimationView giftAnimationView = new GiftAnimationView(getContext(), giftBitmap, Integer.parseInt(count), giftOnRight);
                    giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {

                        @Override
                        public void onAnimationEnd() {

                        }

                    });
                    giftAnimationView.post(new Runnable() {
                        @Override
                        public void run() {
                            giftAnimationView.start();
                        }
                    });
                    getActivity().addContentView(giftAnimationView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  onEventBus(ToggleHolder.TextLabels svgaGift) {
        if (svgaGift != null) {
            // A gift whose userId equals the current user id is ignored.
            if (TextUtils.equals(UserSession.getUserid(), svgaGift.getUserId())) {
                return;
            }

            // The player is built only once both views are bound; if construction throws it stays
            // null and is tried again on the next event.
            if (giftAnimator == null) {
                try {
                    if (iv_svg != null && chat_gift_anim != null) {
                        giftAnimator = new SvgaGiftPlayer(getContext(), iv_svg, chat_gift_anim);
                        giftAnimator.initView();
                    }
                } catch (Exception e) {
                    giftAnimator = null;
                }
            }
            if (giftAnimator != null && !TextUtils.isEmpty(svgaGift.getSvgaUrl())) {
                iv_svg.setVisibility(View.VISIBLE);
                chat_gift_anim.setVisibility(View.VISIBLE);
                String svgaUrl = svgaGift.getSvgaUrl();
                // Values not starting with "http" are passed to CryptoUtils.decrypt with the
                // application's key fields to get the URL.
                if (!svgaUrl.startsWith("http")) {
                    svgaUrl = CryptoUtils.decrypt(svgaUrl, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                }

                // The cache name is the text after the last '/', so a URL ending in "/a/b.svga"
                // looks for "b.svga" under FileUtil.cacheDir.
                String giftName = svgaUrl.substring(svgaUrl.lastIndexOf("/") + 1);
                String giftFilePath = FileUtil.cacheDir + giftName;
                // A cached file is queued on the player directly; otherwise GiftBaseActivity
                // downloads the file and then plays it.
                if (FileUtil.isFileExists(giftFilePath)) {
                    giftAnimator.addGift(svgaGift.getUserId(), svgaUrl);
                } else {
                    if (!TextUtils.isEmpty(svgaUrl)) {
                        GiftBaseActivity.downloadAndPlay(giftAnimator, svgaGift.getUserId(), svgaUrl);
                    }
                }
            } else {
                // the views may not be bound while the fragment has no view
                if (iv_svg != null) {
                    iv_svg.setVisibility(View.GONE);
                }
                if (chat_gift_anim != null) {
                    chat_gift_anim.setVisibility(View.GONE);
                }
                Logger.logDebug("聊天页面特效礼物播放失败");
            }
        }

    }
}
