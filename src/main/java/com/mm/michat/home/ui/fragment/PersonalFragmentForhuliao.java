/*
 * Renders the signed-in user's profile page: a status-bar spacer, avatar, ID, friend and follow
 * counts, nickname, verify label, four badge icons, two non-scrolling menu lists and an optional
 * auto-playing carousel. initView reads the height passed in through newInstance, builds both
 * adapters and only then wires their click listeners. initData binds any cached JSON at once, then
 * fetches fresh data and binds again. bindData swaps the menu and carousel lists that the click
 * listeners later read by position. The EventBus subscription lasts from onCreate to onDestroy,
 * and three event types can trigger a reload; two static helpers only log memory figures.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.personal.model.PersonalListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.ChatRecord;
import unnamed.DividerItemDecoration;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import unnamed.EmptyHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.FaceAuthOkEvent;
import com.bumptech.glide.Glide;
import unnamed.HttpCallback2;
import unnamed.LineMenuAdapter2;
import unnamed.LiveToMainTabEvent;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.SchemeUtils;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UmengReporter;
import unnamed.UserApi;
import unnamed.UserSession;

public class PersonalFragmentForhuliao extends MichatBaseFragment {

    @BindView(R.id.iv_editinfo)
    public ImageView ivEditinfo;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
    @BindView(R.id.tv_friendcount)
    public TextView tvFriendcount;
    @BindView(R.id.tv_followcount)
    public TextView tvFollowcount;
    @BindView(R.id.tv_followercount)
    public TextView tvFollowercount;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    @BindView(R.id.rl_linemenu)
    public RelativeLayout rlLinemenu;
    /**
     * Last non-empty avatar URL that was bound, also saved to UserSession.
     */
    public String headphoUrl;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlvLinemenu2;
    @BindView(R.id.rl_linemenu2)
    public RelativeLayout rlLinemenu2;
    /**
     * Status bar height in pixels, taken from the STATUS_HIGH argument and used to size the spacer
     * image.
     */
    public int statusHigh = 0;
    /**
     * Most recent data handed to bindData, whether it came from the cache or the network.
     */
    public PersonalListBean personalListBean;
    public boolean viewCreated = false;
    public Unbinder unbinder;
    /**
     * Performs the network fetch in initData.
     */
    public SettingApi personalPresenter = new SettingApi();
    public LineMenuAdapter2 lineMenuAdapter;
    /**
     * Rows of the first menu. bindData replaces this reference with the server's list, and the
     * click listener reads urls from it by adapter position, so it must stay the same list the
     * adapter shows.
     */
    public List<PersonalListBean.MenuItem> lineMenuItems = new ArrayList<>();

    public LineMenuAdapter2 lineMenuAdapter2;
    /**
     * Same role as lineMenuItems, for the second menu.
     */
    public List<PersonalListBean.MenuItem> lineMenuItems2 = new ArrayList<>();
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.cv_adbanner)
    public CardView cvAdbanner;
    /**
     * Pages handed to the banner. The page click handler indexes into this list, so it is
     * reassigned together with setPages.
     */
    public List<PersonalListBean.CarouselContent> carouselContents = new ArrayList<>();
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;

    /**
     * Logs three heap limits and returns nothing. maxMemory divided by 1048576 gives whole
     * megabytes, so a 268435456-byte limit logs 256. The standard and large memory classes follow;
     * the platform already reports both in megabytes.
     */
    public static void tryLazyLoad() {
        long maxMemory = Runtime.getRuntime().maxMemory() / 1048576;//获取程序以兆为单位的可申请的内存大小
        Log.e("MaxMemory:", Long.toString(maxMemory));
        ActivityManager am = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();//获取系统为程序分配的最大内存  单位：M
        Log.e("MemoryClass:", Long.toString(memClass));
        int memClassLarge = am.getLargeMemoryClass();//获取系统为程序分配的最大内存  单位：M
        Log.e("LargeMemoryClass:", Long.toString(memClassLarge));
    }

    /**
     * Logs a snapshot of system and process memory. Byte values are divided by 0x100000 (1 MiB),
     * so a totalMem of 4294967296 logs 4096M. The app's current heap size uses a double division
     * and keeps its fraction. The low-memory flag and the threshold below which it turns true are
     * logged last.
     */
    public static void logMemoryDetails() {
        ActivityManager am = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        long total = memoryInfo.totalMem / 0x100000L;//运行内存大小
        Log.e("Memory", "系统总内存:" + total + "M");
        double dalvikSize = Runtime.getRuntime().totalMemory();
        Log.e("Memory", "应用占用dalvik内存:" + 1.0 * dalvikSize / 0x100000L + "M");
        long available = memoryInfo.availMem / 0x100000L;
        Log.e("Memory", "系统剩余内存:" + available + "M");
        boolean lowMemory = memoryInfo.lowMemory;//系统是否处于低内存运行，true时为低内存
        Log.e("Memory", "系统是否处于低内存运行：" + lowMemory);
        long threshold = memoryInfo.threshold / 0x100000L;
        Log.e("Memory", "系统剩余内存低于" + threshold + "M" + "时为低内存运行");
    }

    /**
     * The avatar and the edit icon both open the current user's info page; the gear opens
     * settings.
     */
    @OnClick({R.id.civ_userhead, R.id.iv_editinfo, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_userhead:
                Navigator2.openUserInfo(getContext(), UserSession.getUserid());
                break;
            case R.id.iv_editinfo:
                Navigator2.openUserInfo(getContext(), UserSession.getUserid());
                break;
            case R.id.iv_setting:
                Navigator.openSetting(getContext());
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared again in onDestroyView.
        viewCreated = true;

    }
    /**
     * Attaches row click handlers to both menu adapters and a page click handler to the banner. It
     * must run after initView has created lineMenuAdapter and lineMenuAdapter2, or the
     * setItemClickListener calls fail on null.
     */
    private void bindClickListeners() {
        LineMenuAdapter2.OnItemClickListener onItemClickListener = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are dropped before any list lookup.
                if (position < 0) return;
                // A new record is built for each click, but it is only written when the row
                // carries a red mark.
                ChatRecord dbEntity = new ChatRecord();
                PersonalListBean.MenuItem item = lineMenuAdapter.getItem(position);
                UmengReporter.getInstance().reportMineTabPage(item.title);
                // 红点格式为 "red,数值"，点击后记录已读
                if (!StringUtils2.isEmpty(item.redMark) && item.redMark.contains("red")) {
                    dbEntity.type = item.key;
                    String color = item.redMark;
                    // The count is the text after the first comma: "red,5" gives 5. An empty or
                    // non-numeric count counts as 0.
                    dbEntity.time = StringUtils2.toInt(color.substring(color.indexOf(",") + 1, item.redMark.length()));
                    // When the mark has no comma, indexOf returns -1, so the substring starts at 0
                    // and the whole text, such as "red", goes to toInt.
                    dbEntity.isClick = true;
                    dbEntity.update();
                    // Redraws only the clicked row, so its mark reflects the stored click.
                    lineMenuAdapter.refreshItem(position);
                }

                // The navigation fields come from lineMenuItems rather than from item, so the
                // field and the adapter must hold the same rows at this position.
                String action_url = lineMenuItems.get(position).url;
                String title = lineMenuItems.get(position).title;
                String title_color = lineMenuItems.get(position).titleColor;
                String title_bg_color = lineMenuItems.get(position).titleBgColor;
               // The lock-account link opens a dialog on the child fragment manager. Every other
               // url goes through the scheme router, together with the row's title and colors.
               if ("in://lockaccount".equals(action_url)) {
                    new LockSelfAccountDialog().show2(getChildFragmentManager());
                } else {
                    Navigator.navigate(getContext(), SchemeUtils.schemeType(action_url), action_url, title, title_color, title_bg_color);
                }
                // Posted after every click, whether or not the row had a mark.
                EventBus.getDefault().post(new RefreshUnReadEvent.TabEvent(true, 4));
            }
        };
        // Mirror of the first listener for the second menu; it reads lineMenuAdapter2 and
        // lineMenuItems2 instead.
        LineMenuAdapter2.OnItemClickListener onItemClickListener2 = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) return;
                ChatRecord dbEntity = new ChatRecord();
                PersonalListBean.MenuItem item = lineMenuAdapter2.getItem(position);
                UmengReporter.getInstance().reportMineTabPage(item.title);
                if (!StringUtils2.isEmpty(item.redMark) && item.redMark.contains("red")) {
                    dbEntity.type = item.key;
                    String color = item.redMark;
                    dbEntity.time = StringUtils2.toInt(color.substring(color.indexOf(",") + 1, item.redMark.length()));
                    dbEntity.isClick = true;
                    dbEntity.update();
                    lineMenuAdapter2.refreshItem(position);
                }

                String action_url = lineMenuItems2.get(position).url;
                String title = lineMenuItems2.get(position).title;
                String title_color = lineMenuItems2.get(position).titleColor;
                String title_bg_color = lineMenuItems2.get(position).titleBgColor;
                if ("in://lockaccount".equals(action_url)) {
                    new LockSelfAccountDialog().show2(getChildFragmentManager());
                } else {
                    Navigator.navigate(getContext(), SchemeUtils.schemeType(action_url), action_url, title, title_color, title_bg_color);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.TabEvent(true, 4));
            }
        };
        lineMenuAdapter.setItemClickListener(onItemClickListener);
        lineMenuAdapter2.setItemClickListener(onItemClickListener2);
        // Looks up the clicked page in carouselContents, which bindData sets to the same list it
        // passes to setPages.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                DeepLinkHandler.handleUrl(carouselContents.get(position).carouselUrl, getContext());
            }
        });
    }


    @Override
    public int getContentView() {
        // Layout resource this fragment supplies to its base class.
        return R.layout.fragment_personalforhuliao;
    }

    /**
     * Factory that stores the status bar height under STATUS_HIGH. initView reads the value back
     * without a null check, so a fragment created without this method has null arguments and
     * initView throws.
     */
    public static PersonalFragmentForhuliao newInstance(int status_high) {
        Bundle args = new Bundle();
        args.putInt("STATUS_HIGH", status_high);
        PersonalFragmentForhuliao fragment = new PersonalFragmentForhuliao();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        statusHigh = getArguments().getInt("STATUS_HIGH");
        // The spacer takes the status bar height both as its height and as its top padding; a
        // value of 0 collapses it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHigh);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusHigh,0,0);
        // Vertical scrolling is turned off in both managers, so neither list scrolls on its own.
        LinearLayoutManager mManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager mManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The adapters start on the empty field lists; bindData later replaces their contents.
        lineMenuAdapter = new LineMenuAdapter2(lineMenuItems, getContext());
        lineMenuAdapter2 = new LineMenuAdapter2(lineMenuItems2, getContext());
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvLinemenu2.setAdapter(lineMenuAdapter2);

        rlvLinemenu.setLayoutManager(mManager);
        rlvLinemenu2.setLayoutManager(mManager2);
        // Both lists get a #e5e5e5 divider, with its 0.5 dp and 12 dp sizes converted to pixels
        // for the current screen.
        DividerItemDecoration decoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12f), 0);
        DividerItemDecoration decoration2 = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12f), 0);
        rlvLinemenu.addItemDecoration(decoration);
        rlvLinemenu2.addItemDecoration(decoration2);
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // Runs last, because the listeners need both adapters and the bound banner.
        bindClickListeners();

    }

    @Override
    public void lazyLoad() {
        // Each lazy load reruns the full cache-then-network load.
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the fragment, not just of its view, so events can
        // arrive while no view is bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the root view returned by the base class; the binding is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        Logger.logDebug("onCreateView" + PersonalFragmentForhuliao.class.getName() + "====" + this.toString());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EmptyHolder tz) {

        if (Build.VERSION.SDK_INT >= 18 && isDetached()) return;

        if (tz != null) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
            Glide.with(getContext()).load(faceAuthOkEvent.temp_midleheadpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        String last_personaldata = new AppPreferences(Constants.CACHE_PREFS).getStringWithDefault(ApiHosts.SettingApi.MY_PARAM_URL, "");
        if (!StringUtils2.isEmpty(last_personaldata)) {
            personalListBean = PersonalListBean.parseJsonData(last_personaldata);
            if (personalListBean != null)
                bindData(personalListBean);
        }
        personalPresenter.fetchPersonalList(new HttpCallback2<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean data) {
                Logger.logDebugWithTag("personalFragment", android.R.attr.data);
                personalListBean = data;
                if (personalListBean != null)
                    bindData(personalListBean);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @android.support.annotation.RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent mb) {
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + mb.getPosition());

        if (Build.VERSION.SDK_INT >= 18 && (getActivity().isFinishing() || getActivity().isDestroyed()))
            return;

        if (mb == null)
            return;
        if (mb.getPosition().equals("me")) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page span that onResume opens under the same name.
        MobclickAgent.onPageEnd(PersonalFragmentForhuliao.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PersonalFragmentForhuliao.class.getSimpleName());
    }

    /**
     * Copies one data set onto the views and the shared lists. It returns at once on null data or
     * when isViewCreated is false. Each menu section is shown only if the server sent its list,
     * and hidden otherwise.
     */
    public void bindData(PersonalListBean dt) {
        if (dt == null || !isViewCreated) return;
        if (dt.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);
            // The field takes the server's list reference, so it stays the same list the click
            // listener indexes.
            lineMenuItems = dt.linemenu;
            lineMenuAdapter.replaceItems(lineMenuItems);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }
        if (dt.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            lineMenuItems2 = dt.linetwo;
            lineMenuAdapter2.replaceItems(lineMenuItems2);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }

        // The carousel shows only with at least one page and a positive height. The height is in
        // dp, so 150 becomes dpToPx(150) pixels of banner height. In every other case the banner
        // is hidden.
        if (dt.carouselInfo != null && dt.carouselInfo.carouselContentList != null && dt.carouselInfo.carouselContentList.size() > 0) {
            carouselContents = dt.carouselInfo.carouselContentList;
            if (dt.carouselInfo.height > 0) {
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), dt.carouselInfo.height));
                adbanner.setLayoutParams(adParams);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(carouselContents, new BannerHolderCreator() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CarouselHolder();
                    }
                });
                // A single page stays still; two or more pages rotate every 3000 ms.
                if (carouselContents.size() > 1) {
                    if (adbanner != null) {
                        adbanner.setDelayedTime(3000);
                        adbanner.start();
                    }
                }

            } else {
                adbanner.setVisibility(View.GONE);
            }
        } else {
            adbanner.setVisibility(View.GONE);
        }

        // A null header view means the binding has been released, so the user info part is
        // skipped.
        if (tvUsernum == null) return;
        if (dt != null && !StringUtils2.isEmpty(dt.usernum))
            tvUsernum.setText("ID:" + dt.usernum);
        if (!StringUtils2.isEmpty(dt.friendNum))
            tvFriendcount.setText(dt.friendNum);
        if (!StringUtils2.isEmpty(dt.concernNum))
            tvFollowcount.setText(dt.concernNum);
        if (!StringUtils2.isEmpty(dt.fansNum))
            tvFollowercount.setText(dt.fansNum);
        // An empty nickname falls back to the raw user number, without the "ID:" prefix used
        // above.
        if (!StringUtils2.isEmpty(dt.nickname))
            tvNickname.setText(dt.nickname);
        else
            tvNickname.setText(dt.usernum);
        StringUtils2.setVerifyStyle(getContext(), dt.verify_name, dt.verify_color, rbLadyverify);
        // Only a non-empty help URL overwrites the stored one.
        if (!StringUtils2.isEmpty(dt.helps_url))
            new AppPreferences(AppPreferences.sysSetting).putString("helps_url", dt.helps_url);
        // A non-empty avatar URL is both saved and set in UserSession, then loaded at high
        // priority with full disk caching. With no URL, the default head is shown and the session
        // value is cleared to an empty string.
        if (!StringUtils2.isEmpty(dt.headpho)) {
            headphoUrl = dt.headpho;
            UserSession.saveHeadpho(headphoUrl);
            UserSession.setHeadpho(headphoUrl);
            Glide.with(getContext()).load(dt.headpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveHeadpho("");
            UserSession.setHeadpho("");
        }

        // Each of the four badges shows only when its field is exactly "Y". This method only ever
        // makes the badge row visible and never hides it, and a null vipInfo leaves every badge as
        // it was.
        if (dt.vipInfo != null) {
            if (!StringUtils2.isEmpty(dt.vipInfo.yellow) && dt.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivGoldcarmen.setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmpty(dt.vipInfo.blue) && dt.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivBluecarmen.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(dt.vipInfo.purple) && dt.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivPurplecarmen.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(dt.vipInfo.red) && dt.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivRedCarmen.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView. Because the bound view fields are
        // cleared, a later bindData call stops at its tvUsernum check.
        unbinder.unbind();
        viewCreated = false;
        Logger.logDebug("onDestroyView" + PersonalFragmentForhuliao.class.getName() + "====" + this.toString());
    }

    public UserApi helper = new UserApi();

    /**
     * Banner page holder. createView makes one ImageView per page and keeps it in the field that
     * onBind fills, so createView must run before onBind.
     */
    public class CarouselHolder implements BannerViewHolder<PersonalListBean.CarouselContent> {
        public ImageView imageView;


        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }


        @Override
        public void onBind(Context context, int i, PersonalListBean.CarouselContent carouselContent) {

            // Loads the page image stretched to fill the view, skipping the memory cache but
            // caching on disk. An empty image URL leaves the view as it was.
            if (!StringUtils2.isEmpty(carouselContent.carouselImg)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(carouselContent.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(imageView);
            }

        }
    }
}
