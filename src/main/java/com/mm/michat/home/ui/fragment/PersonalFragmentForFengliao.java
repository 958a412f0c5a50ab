/*
 * Renders the user's personal tab: a header with avatar, ID, counts, nickname, verify label and
 * VIP badges, a grid menu, two line menus and an ad carousel, all driven by one PersonalListBean.
 * initData first binds a cached JSON copy from preferences and then binds the result of a network
 * fetch, both through bindData. bindData fills the adapters and header views, so it relies on
 * initView having created the adapters and on the views being bound. Menu taps record badge
 * clicks, post a RefreshUnReadEvent and navigate by scheme string. EventBus is registered from
 * onCreate to onDestroy, and tab-switch or refresh events rerun initData.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mm.framework.widget.RoundButton;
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

import unnamed.AppConfig2;
import unnamed.BoxMenuAdapter;
import unnamed.ChatRecord;
import unnamed.DeepLinkHandler;
import unnamed.DividerItemDecoration;
import unnamed.EmptyHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.FaceAuthOkEvent;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LineMenuAdapter2;
import unnamed.LiveToMainTabEvent;
import unnamed.Navigator;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.Logger;
import unnamed.AppPreferences;
import unnamed.ScreenUtil;
import unnamed.SchemeUtils;
import unnamed.SettingApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils2;
import unnamed.UmengReporter;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.ApiHosts;

/**
 * @Description:风聊类型的用户+
 */
public class PersonalFragmentForFengliao extends MichatBaseFragment {



    /**
     * The views below are injected by ButterKnife in onCreateView and are only usable until
     * onDestroyView unbinds them.
     */
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;

    /**
     * These four badge icons are toggled by bindData from vipInfo, and their container llCarmen is
     * made visible when any one of them is set.
     */
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;

    @BindView(R.id.btn_editdata)
    public RoundButton btnEditdata;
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

    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.rl_adbanner)
    public RelativeLayout rlAdbanner;

    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.rl_boxmenu)
    public RelativeLayout rlBoxmenu;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    @BindView(R.id.rl_linemenu)
    public RelativeLayout rlLinemenu;

    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlvLinemenu2;

    @BindView(R.id.rl_linemenu2)
    public RelativeLayout rlLinemenu2;



    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;

    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;


    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;


    /**
     * Read from the STATUS_HIGH argument in initView and used as both the height and the top
     * padding of the header background.
     */
    public int statusHigh = 0;
    /**
     * The last non-empty avatar URL that bindData received.
     */
    public String headPhotoUrl;

    /**
     * Set true in onViewCreated and back to false in onDestroyView.
     */
    public boolean viewReady = false;   //view 是否已经创立

    public Unbinder unbinder;


    /**
     * The latest data handed to bindData, whether it came from the cache or from the network.
     */
    public PersonalListBean personalData;


    /**
     * Performs the menu-list fetch in initData.
     */
    public SettingApi personalPresenter = new SettingApi();
    /**
     * The adapters are built in initView over the lists below. bindData replaces each field list
     * and the matching adapter contents with the same list object, so click handlers that read the
     * fields see the rows on screen.
     */
    public BoxMenuAdapter boxMenuAdapter;
    public LineMenuAdapter2 lineMenuAdapter;
    public LineMenuAdapter2 lineMenu2Adapter;

    public List<PersonalListBean.BoxMenuItem> boxMenuList = new ArrayList<>();
    public List<PersonalListBean.LineMenuItem> lineMenuList = new ArrayList<>();
    public List<PersonalListBean.LineMenuItem> lineMenu2List = new ArrayList<>();
    /**
     * Carousel pages. Banner clicks use the page position as an index into this list.
     */
    public List<PersonalListBean.CarouselContent> carouselList = new ArrayList<>();
    public UserApi dataLoader = new UserApi();


    /**
     * 测试 app运行时分配到内存
     */
    public static void tryLazyLoad() {
        // Converts bytes to megabytes by integer division, so 268435456 bytes gives 256.
        long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        Log.e("MaxMemory:", Long.toString(maxMemory));
        // The memory class values are per-app heap limits in megabytes, as reported by the system.
        ActivityManager manager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(manager.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(manager.getLargeMemoryClass()));
    }

    /**
     * 打印系统内存详细信息
     */
    public static void logMemoryDetails() {
        ActivityManager manager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the MemoryInfo passed to it in place.
        manager.getMemoryInfo(info);
        Log.e("Memory", "系统总内存:" + info.totalMem / 1048576L + "M");
        // totalMemory is the heap this runtime has currently reserved, not the device total.
        // Dividing as a double keeps the fraction.
        double availMemory = Runtime.getRuntime().totalMemory() * 1.0 / 1048576L;
        Log.e("Memory", "应用占用dalvik内存:" + availMemory + "M");
        Log.e("Memory", "系统剩余内存:" + (info.availMem / 1048576L) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + info.lowMemory);
        // lowMemory turns true once availMem drops below this threshold.
        Log.e("Memory", "系统剩余内存低于" + (info.threshold / 1048576L) + "M时为低内存运行");
    }


    /**
     * Wires click handling for the three menu adapters and the banner. The adapters must already
     * exist, otherwise the setter calls at the end fail on null.
     */
    private void bindListeners() {

        BoxMenuAdapter.OnBoxItemClickListener boxOnItemClickListener = new BoxMenuAdapter.OnBoxItemClickListener() {

            @Override
            public void onItemClick(View v, int pos) {
                // A negative position, such as -1 for a holder that is no longer bound, is dropped
                // before any list lookup.
                if (pos < 0)
                    return;
                ChatRecord chatRecord = new ChatRecord();
                // The item comes from the adapter while scheme and titles come from boxMenuList;
                // after bindData both refer to the same list.
                PersonalListBean.BoxMenuItem item = boxMenuAdapter.getItem(pos);
                UmengReporter.getInstance().reportMineTabPage(item.title);

                // In the grid, any non-empty badge counts. A ChatRecord keyed by the item id and
                // the badge number is saved as clicked, and the cell is redrawn.
                if (!StringUtils2.isEmpty(item.badge)) {
                    chatRecord.type = item.id;
                    // The badge must end in an integer after its first comma, e.g. "red,3" gives
                    // 3. With no comma, indexOf gives -1, so the whole string is parsed; a
                    // non-numeric badge gives 0.
                    chatRecord.time = StringUtils2.toInt(item.badge.substring(item.badge.indexOf(",") + 1, item.badge.length()));
                    chatRecord.isClick = true;
                    chatRecord.update();
                    boxMenuAdapter.refreshItem(pos);
                }
                String scheme = boxMenuList.get(pos).scheme;
                String title = boxMenuList.get(pos).title;
                String center_title = boxMenuList.get(pos).centerTitle;
                String center_content = boxMenuList.get(pos).centerContent;
                // Here the unread-refresh event is posted before navigating, whereas the line
                // menus post it afterwards.
                EventBus.getDefault().post(new RefreshUnReadEvent.Payload(true,4));
                // The navigation type is derived from the scheme string, and the title and centre
                // fields are passed through unchanged.
                Navigator.navigate(getContext(), SchemeUtils.schemeType(scheme), scheme, title, center_title, center_content);

            }
        };
        //设置linmenu 的点击


        LineMenuAdapter2.OnItemClickListener lineMenuTwliteLi = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                ChatRecord chatRecord = new ChatRecord();
                PersonalListBean.LineMenuItem item = lineMenuAdapter.getItem(pos);
                UmengReporter.getInstance().reportMineTabPage(item.title);
                // Unlike the grid, a line-menu badge is recorded only when it contains "red".
                if (!StringUtils2.isEmpty(item.badge) && item.badge.contains("red")) {
                    chatRecord.type = item.id;
                    chatRecord.time = StringUtils2.toInt(item.badge.substring(item.badge.indexOf(",") + 1, item.badge.length()));
                    chatRecord.isClick = true;
                    chatRecord.update();
                    lineMenuAdapter.refreshItem(pos);
                }
                String scheme = lineMenuList.get(pos).scheme;
                String title = lineMenuList.get(pos).title;
                String center_title = lineMenuList.get(pos).centerTitle;
                String right_cntent = lineMenuList.get(pos).rightContent;
                // The lock-account scheme opens a dialog inside this fragment instead of
                // navigating.
                if ("in://lockaccount".equals(scheme)) {
                    new LockSelfAccountDialog().show2(getChildFragmentManager());
                } else {
                    Navigator.navigate(getContext(), SchemeUtils.schemeType(scheme), scheme, title, center_title, right_cntent);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.Payload(true,4));
            }
        };


        // Follows the same flow as the first line menu, but on lineMenu2Adapter and lineMenu2List.
        LineMenuAdapter2.OnItemClickListener lineTwoIteClick = new LineMenuAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int pos) {
                if (pos < 0)
                    return;
                ChatRecord chatRecord = new ChatRecord();
                PersonalListBean.LineMenuItem item = lineMenu2Adapter.getItem(pos);
                UmengReporter.getInstance().reportMineTabPage(item.title);
                if (!StringUtils2.isEmpty(item.badge) && item.badge.contains("red")) {
                    chatRecord.type = item.id;
                    chatRecord.time = StringUtils2.toInt(item.badge.substring(item.badge.indexOf(",") + 1, item.badge.length()));
                    chatRecord.isClick = true;
                    chatRecord.update();
                    lineMenu2Adapter.refreshItem(pos);
                }
                String scheme = lineMenu2List.get(pos).scheme;
                String title = lineMenu2List.get(pos).title;
                String center_title = lineMenu2List.get(pos).centerTitle;
                String right_cntent = lineMenu2List.get(pos).rightContent;
                if ("in://lockaccount".equals(scheme)) {
                    new LockSelfAccountDialog().show2(getChildFragmentManager());
                } else {
                    Navigator.navigate(getContext(), SchemeUtils.schemeType(scheme), scheme, title, center_title, right_cntent);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.Payload(true,4));

            }
        };
        boxMenuAdapter.setOnBoxItemClickListener(boxOnItemClickListener);
        lineMenuAdapter.setItemClickListener(lineMenuTwliteLi);
        lineMenu2Adapter.setItemClickListener(lineTwoIteClick);


        //轮播组件的点击
        adbanner.setBannerPageClickListener(new MZBannerView.OnBannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The position indexes carouselList, which bindData sets to the same list it
                // passes to setPages.
                DeepLinkHandler.handleUrl(carouselList.get(position).carouselUrl, getContext());

            }
        });

    }

    @Override
    public void lazyLoad() {
        // Performs the same cache-then-network load as initData.
        initData();
    }

    @Override
    public void initData() {
        // The cached JSON is read first so the page can fill at once. An empty string, or a parse
        // that yields null, leaves the views unchanged.
        AppPreferences store = new AppPreferences(AppConfig2.paramPrefsName);
        String result = store.getStringWithDefault(ApiHosts.SettingApi.MY_PARAM_URL, "");
        if (!StringUtils2.isEmpty(result)) {

            personalData = PersonalListBean.parseJsonData(result);
            if (null != personalData) {
                bindData(personalData);
            }
        }
        // Fresh server data then rebinds the page. A failure does nothing, so whatever the cache
        // showed stays on screen.
        personalPresenter.fetchPersonalList(new HttpCallback2<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean result) {
                Logger.logDebugWithTag("personalFragment",Integer.valueOf(android.R.attr.data));

                personalData = result;
                if (null != personalData) {
                    bindData(personalData);
                }
            }

            @Override
            public void onFail(int error, String msg) {

            }
        });

    }

    @Override
    public void initView() {
        //这里设置状态栏的高度
        statusHigh = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHigh);
        ivStatusbg.setLayoutParams(llParams);//设置头部背景
        ivStatusbg.setPadding(0, statusHigh, 0, 0);

        // Vertical scrolling is disabled so the list does not scroll on its own inside the page.
        LinearLayoutManagerWrapper linelayManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper lineTwolayManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Each adapter starts on the current field list, which is empty until bindData replaces
        // it.
        boxMenuAdapter = new BoxMenuAdapter(boxMenuList, getContext());
        lineMenuAdapter = new LineMenuAdapter2(lineMenuList, getContext());
        lineMenu2Adapter = new LineMenuAdapter2(lineMenu2List, getContext());


        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvLinemenu2.setAdapter(lineMenu2Adapter);

        // Four columns, with scrolling disabled in both directions.
        rlvBoxmenu.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rlvLinemenu.setLayoutManager(linelayManager);
        rlvLinemenu2.setLayoutManager(lineTwolayManager);

        // Each line list gets its own divider instance, built from the same colour and from dp
        // sizes converted to pixels.
        DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 40.0f), 0);
        DividerItemDecoration divider2 = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 40.0f), 0);
        rlvLinemenu.addItemDecoration(divider);
        rlvLinemenu2.addItemDecoration(divider2);
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });
        // Listeners are bound last because they call setters on the adapters created above.
        bindListeners();


    }


    @Override
    public int getContentView() {
        // The base class's onCreateView inflates this layout.
        return R.layout.fragment_personalforfengliao;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the fragment's whole life, not the view's, so events can arrive
        // while no view exists; bindData's isViewCreated check covers that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow the base inflation. The returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        Logger.logDebug("onCreateView" + PersonalFragmentForFengliao.class.getName() + "====" + this.toString());
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound here, so later event callbacks must not touch them.
        unbinder.unbind();
        viewReady = false;
        Logger.logDebug("onDestroyView" + PersonalFragmentForFengliao.class.getName() + "====" + this.toString());

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent mb) {
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + mb.getTab());
        // isDestroyed requires API 17, and this guard applies from API 18.
        if (Build.VERSION.SDK_INT >= 18) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (mb == null) {
            return;
        }
        // Only the "me" tab triggers a reload.
        if (mb.getTab().equals("me")) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page end here, paired with the page-start report in onResume.
        MobclickAgent.onPageEnd(PersonalFragmentForFengliao.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PersonalFragmentForFengliao.class.getSimpleName());
    }


    @OnClick({R.id.btn_editdata,R.id.lluserinfo,R.id.civ_userhead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_editdata:
                Navigator.openEditUserInfo(getContext(), false);
                break;
            // Tapping the avatar does nothing.
            case R.id.civ_userhead:
                break;
            case R.id.lluserinfo:
                Navigator.openEditUserInfo(getContext(), false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewReady = true;
    }

    public static PersonalFragmentForFengliao newInstance(final int statusHigh) {
        Bundle args = new Bundle();
        // initView reads this back under the same key.
        args.putInt("STATUS_HIGH", statusHigh);
        PersonalFragmentForFengliao fragmentForFengliao = new PersonalFragmentForFengliao();
        fragmentForFengliao.setArguments(args);
        return fragmentForFengliao;
    }

    public void bindData(PersonalListBean personalData) {
        // Data that arrives before the view exists is dropped rather than queued.
        if (personalData == null || !isViewCreated) {
            return;
        }

        // A null list hides the section. An empty non-null list keeps the section visible but with
        // no rows.
        if (null != personalData.boxmenu) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            // The field is replaced along with the adapter contents so click handlers index the
            // same list.
            boxMenuList = personalData.boxmenu;
            boxMenuAdapter.replaceItems(boxMenuList);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }

        if (null != personalData.linemenu) {
            rlLinemenu.setVisibility(View.VISIBLE);
            lineMenuList = personalData.linemenu;
            lineMenuAdapter.replaceItems(lineMenuList);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }

        if (null != personalData.linetwo) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            lineMenu2List = personalData.linetwo;
            lineMenu2Adapter.replaceItems(lineMenu2List);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }

        // The banner is hidden when there is no carousel info, no page list, or an empty one;
        // rlAdbanner itself is left as it is.
        if (personalData.carouselInfo == null || personalData.carouselInfo.carouselContentList == null || personalData.carouselInfo.carouselContentList.size() <= 0) {
            adbanner.setVisibility(View.GONE);
        } else {
            //轮播图
            carouselList = personalData.carouselInfo.carouselContentList;
            // The height comes from the server in dp, so 120 becomes 120 dp converted to pixels.
            // Zero or a negative value hides the banner.
            if (personalData.carouselInfo.height > 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dpToPx(MiChatApplication.getInstance(), personalData.carouselInfo.height));
                adbanner.setLayoutParams(layoutParams);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(carouselList, new BannerHolderCreator() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerImageHolder();
                    }
                });
                // Pages auto-advance every 3000 ms only when there is more than one; a single page
                // stays still.
                if (carouselList != null && carouselList.size() > 1 && null != adbanner) {
                    adbanner.setDelayedTime(3000);
                    adbanner.start();
                }
            } else {
                adbanner.setVisibility(View.GONE);
            }
        }
        // Stops here if the header views are not bound.
        if (tvUsernum == null) {
            return;
        }
        if (personalData != null && !StringUtils2.isEmpty(personalData.usernum)) {
            tvUsernum.setText("ID:" + personalData.usernum);
        }
        if (!StringUtils2.isEmpty(personalData.friendNum)) {
            tvFriendcount.setText(personalData.friendNum);
        }
        if (!StringUtils2.isEmpty(personalData.concernNum)) {
            tvFollowcount.setText(personalData.concernNum);
        }
        if (!StringUtils2.isEmpty(personalData.fansNum)) {
            tvFollowercount.setText(personalData.fansNum);
        }
        // Falls back to usernum, shown without the "ID:" prefix.
        if (!StringUtils2.isEmpty(personalData.nickname)) {
            tvNickname.setText(personalData.nickname);
        } else {
            tvNickname.setText(personalData.usernum);
        }
        //认证的配置
        StringUtils2.setVerifyStyle(getContext(),personalData.verify_name,personalData.verify_color,rbLadyverify);

        if (!StringUtils2.isEmpty(personalData.helps_url)) {
            // When present, the help URL is stored in the system-settings preferences under
            // "helps_url".
            AppPreferences store = new AppPreferences(AppPreferences.sysSetting);
            store.putString("helps_url", personalData.helps_url);
        }

        // A non-empty avatar URL is saved and set in UserSession, then loaded with the default
        // head shown on error. An empty URL clears both session values and shows the default.
        if (!StringUtils2.isEmpty(personalData.headpho)) {

            this.headPhotoUrl = personalData.headpho;
            UserSession.saveHeadpho(this.headPhotoUrl);
            UserSession.setHeadpho(headPhotoUrl);
            Glide.with(getContext())
                    .load(personalData.headpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)//内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()//过度渐变
                    .error(R.drawable.head_default)
                    .into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveHeadpho("");
            UserSession.setHeadpho("");
        }

        //用户等级
        if (personalData.vipInfo != null) {
            if (!StringUtils2.isEmpty(personalData.vipInfo.yellow) && personalData.vipInfo.yellow.equals("Y")) {   //黄牌
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivGoldcarmen.setVisibility(View.GONE);

            }
            if (!StringUtils2.isEmpty(personalData.vipInfo.blue) && personalData.vipInfo.blue.equals("Y")) {   //蓝牌
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivBluecarmen.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(personalData.vipInfo.purple) && personalData.vipInfo.purple.equals("Y")) {   //紫牌
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivPurplecarmen.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(personalData.vipInfo.red) && personalData.vipInfo.red.equals("Y")) {   //红牌
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivRedCarmen.setVisibility(View.GONE);
            }

        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final EmptyHolder tz) {

        // From API 18, the handler stops once the fragment is detached.
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isDetached()) {
                return;
            }
        }
        if (tz == null) {
            return;
        }
        // Any non-null event of this type reloads the page.
        initData();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent ki) {
        // Shows the temporary avatar carried by the event; any exception is printed and swallowed.
        try {
            Glide.with(getContext())
                    .load(ki.tempMidleHeadpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)//内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()//过度渐变
                    .error(R.drawable.head_default)
                    .into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + ki.tempMidleHeadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //轮播图的实现
    public class BannerImageHolder implements BannerViewHolder<PersonalListBean.CarouselContent> {
        public ImageView carouselImage;

        @Override
        public View createView(Context context) {
            // The view is kept in a field so onBind can load into it.
            carouselImage = new ImageView(context);
            return carouselImage;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            // An empty image URL leaves the view as it was. FIT_XY stretches the image to the
            // banner size, and the memory cache is skipped while the disk cache is kept.
            if (!StringUtils2.isEmpty(data.carouselImg)) {
                carouselImage.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(data.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(carouselImage);
            }
        }
    }


}
