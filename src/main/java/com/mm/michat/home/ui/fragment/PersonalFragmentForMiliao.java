/*
 * Shows the signed-in user's personal page: avatar, name and ID, VIP icons, a grid menu and two
 * line menus, an advert carousel, call and chat price rows with on/off switches, and a balance or
 * earnings row, all filled from one PersonalListBean. initData first fills the page from a JSON
 * string read from preferences, then fills it again from the fetchPersonalList reply;
 * fillPersonalData rebuilds every section from whichever bean arrives. Menu taps mark a badge as
 * read and open the item's URL, while switch toggles go through onCheckedChanged to
 * setPriceSwitch, which uploads the choice and sets the switch back on failure. EventBus events,
 * registered from onCreate to onDestroy, reload the data or patch single views, so several
 * handlers first check the fragment and view state.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SwitchButton;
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

import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.BoxMenuAdapter;
import unnamed.ChatRecord;
import unnamed.ChatSettingEvent;
import unnamed.DividerItemDecoration;
import unnamed.ConfirmDialog;
import unnamed.DeepLinkHandler;
import unnamed.EmptyHolder;
import unnamed.FaceAuthOkEvent;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LineMenuAdapter2;
import unnamed.LiveToMainTabEvent;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.PriceChangedEvent;
import unnamed.ScreenUtil;
import unnamed.SchemeUtils;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.ApiHosts;
import unnamed.Constants;
import unnamed.AppPreferences;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is itself the change listener of the three SwitchButtons, so a single
 * onCheckedChanged tells them apart by view id. The bound view fields are filled by ButterKnife in
 * onCreateView and cleared again by unbind in onDestroyView.
 */
public class PersonalFragmentForMiliao extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    /**
     * Holds the four VIP icons; fillPersonalData shows it when any one flag is "Y" and never hides
     * it again.
     */
    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.tv_setting)
    public TextView tvSetting;
    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.ll_soundpricesetting)
    public RelativeLayout llSoundpricesetting;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.ll_videopricesetting)
    public RelativeLayout llVideopricesetting;
    @BindView(R.id.ll_charpricesetting)
    public RelativeLayout llCharpricesetting;
    /**
     * Card around the grid menu, shown only when the bean carries a boxmenu list.
     */
    @BindView(R.id.rl_boxmenu)
    public CardView rlBoxmenu;
    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    /**
     * Block with the voice and video prices and the three switches; hidden unless both prices are
     * non-empty.
     */
    @BindView(R.id.ll_lady_pricesetting)
    public LinearLayout llLadyPricesetting;
    @BindView(R.id.rl_linemenu)
    public RelativeLayout rlLinemenu;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlvLinemenu2;
    @BindView(R.id.rl_linemenu2)
    public RelativeLayout rlLinemenu2;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.rl_adbanner)
    public RelativeLayout rlAdbanner;
    /**
     * Recharge row, shown in place of layoutEarnedmoney whenever pay_or_exchange is not "1".
     */
    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;

    @BindView(R.id.soundhinttext)
    public TextView soundhinttext;
    @BindView(R.id.videohinttext)
    public TextView videohinttext;
    @BindView(R.id.charhinttext)
    public TextView charhinttext;
    /**
     * The voice switch; together with the video and chat switches below, it reports to
     * onCheckedChanged once setListeners has run.
     */
    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;
    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;

    /**
     * Status bar height in pixels, taken from the STATUS_HIGH argument and used to size
     * ivStatusbg.
     */
    public int statusHeight = 0;
    /**
     * Last non-empty head photo URL that fillPersonalData applied.
     */
    public String avatarUrl;
    /**
     * True from onViewCreated until onDestroyView; the PriceChangedEvent handler drops events
     * while it is false.
     */
    public boolean viewCreated = false;

    /**
     * Fetches the personal page bean; priceSettingModel below uploads the switch changes.
     */
    public SettingApi personalPresenter = new SettingApi();
    public BoxMenuAdapter boxMenuAdapter;
    public LineMenuAdapter2 lineMenuAdapter;
    public LineMenuAdapter2 lineMenu2Adapter;
    public PersonalListBean personalListBean;
    /**
     * fillPersonalData replaces these lists rather than filling them. The click listeners read the
     * fields at tap time, so they index the list last handed to the matching adapter.
     */
    public List<PersonalListBean.BoxMenuItem> boxMenuList = new ArrayList<>();
    public List<PersonalListBean.LineMenuItem> lineMenuList = new ArrayList<>();
    public List<PersonalListBean.LineMenuItem> lineMenu2List = new ArrayList<>();
    /**
     * Banner pages; the banner click listener looks up carouselUrl here by page position.
     */
    public List<PersonalListBean.CarouselContent> carouselContents = new ArrayList<>();
    public UserApi priceSettingModel = new UserApi();

    /**
     * Creates the fragment with the status bar height in its arguments. initView reads that bundle
     * through getArguments, so instances must come from here and not from the bare constructor.
     */
    public static PersonalFragmentForMiliao newInstance(int statustHigh) {
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS_HIGH", statustHigh);
        PersonalFragmentForMiliao fragment = new PersonalFragmentForMiliao();
        fragment.setArguments(bundle);
        return fragment;
    }

    public Unbinder unbinder;

    /**
     * Registration is tied to the fragment and not to its view, so events can arrive before
     * onCreateView or after onDestroyView. That is why the handlers check the view state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug((Object) ("onCreateView" + PersonalFragmentForMiliao.class.getName() + "====" + toString()));
        return view;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_personalformiliao;
    }


    /**
     * Wires the three menu adapters, the banner and the three switches to their handlers. It
     * dereferences the adapters, so it must run after initView creates them, as initView does at
     * its end.
     */
    private void setListeners() {
        BoxMenuAdapter.OnBoxItemClickListener boxItemClickListener = new BoxMenuAdapter.OnBoxItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are ignored before any list or adapter lookup.
                if (position < 0) {
                    return;
                }
                // A ChatRecord is built keyed by the item id, holding the badge count and isClick
                // set to true. It is passed through update, and then the item is redrawn with
                // refreshItem.
                ChatRecord record = new ChatRecord();
                PersonalListBean.BoxMenuItem boxMenuItem = boxMenuAdapter.getItem(position);
                // Any non-empty badge is recorded as clicked, whatever its colour; the two line
                // menus below only do this when the badge contains "red".
                if (!StringUtils2.isEmpty(boxMenuItem.badge)) {
                    record.type = boxMenuItem.id;
                    // The count is whatever follows the first comma, so "red,3" stores 3. With no
                    // comma, indexOf gives -1 and the whole badge is parsed; an empty or
                    // non-numeric count counts as 0.
                    record.time = StringUtils2.toInt(boxMenuItem.badge.substring(boxMenuItem.badge.indexOf(",") + 1, boxMenuItem.badge.length()));
                    record.isClick = true;
                    record.update();

                    boxMenuAdapter.refreshItem(position);
                }

                // Navigation data is read from boxMenuList at the same position getItem used
                // above, so the list and the adapter must hold the same items.
                final String url = boxMenuList.get(position).url;
                final String title = boxMenuList.get(position).title;
                final String barType = boxMenuList.get(position).barType;
                final String refresh = boxMenuList.get(position).refresh;
                // Here the unread-refresh event is posted before navigating; in the two line menus
                // it is posted after.
                EventBus.getDefault().post(new RefreshUnReadEvent.Event(true, 4));
                Navigator.openNavigation(getContext(), SchemeUtils.schemeType(url), url, title, barType, refresh);
            }
        };

        LineMenuAdapter2.OnItemClickListener itemClickListener = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                ChatRecord record = new ChatRecord();
                PersonalListBean.LineMenuItem lineMenuItem = lineMenuAdapter.getItem(position);
                // Line menu badges count only when they contain "red". A badge such as "blue,2"
                // leaves the record untouched, while "red,2" stores 2.
                if (!StringUtils2.isEmpty(lineMenuItem.badge) && lineMenuItem.badge.contains("red")) {
                    record.type = lineMenuItem.id;
                    record.time = StringUtils2.toInt(lineMenuItem.badge.substring(lineMenuItem.badge.indexOf(",") + 1, lineMenuItem.badge.length()));
                    record.isClick = true;
                    record.update();

                    lineMenuAdapter.refreshItem(position);
                }
                String url = lineMenuList.get(position).url;
                String title = lineMenuList.get(position).title;
                String barType = lineMenuList.get(position).barType;
                String refresh = lineMenuList.get(position).refresh;

                //锁号申请的拦截
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                    dialog.show2(getChildFragmentManager());
                } else {
                    Navigator.openNavigation(getContext(), SchemeUtils.schemeType(url), url, title, barType, refresh);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.Event(true, 4));
            }
        };

        // Same flow as the first line menu, but bound to lineMenu2Adapter and lineMenu2List.
        LineMenuAdapter2.OnItemClickListener item2ClickListener = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                ChatRecord record = new ChatRecord();
                PersonalListBean.LineMenuItem lineMenuItem = lineMenu2Adapter.getItem(position);
                if (!StringUtils2.isEmpty(lineMenuItem.badge) && lineMenuItem.badge.contains("red")) {
                    record.type = lineMenuItem.id;
                    record.time = StringUtils2.toInt(lineMenuItem.badge.substring(lineMenuItem.badge.indexOf(",") + 1, lineMenuItem.badge.length()));
                    record.isClick = true;
                    record.update();

                    lineMenu2Adapter.refreshItem(position);
                }
                String url = lineMenu2List.get(position).url;
                String title = lineMenu2List.get(position).title;
                String barType = lineMenu2List.get(position).barType;
                String refresh = lineMenu2List.get(position).refresh;

                //锁号申请的拦截
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                    dialog.show2(getChildFragmentManager());
                } else {
                    Navigator.openNavigation(getContext(), SchemeUtils.schemeType(url), url, title, barType, refresh);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.Event(true, 4));
            }
        };
        boxMenuAdapter.setItemClickListener(boxItemClickListener);
        lineMenuAdapter.setItemClickListener(itemClickListener);
        lineMenu2Adapter.setItemClickListener(item2ClickListener);
        // Banner taps hand the page's carouselUrl to DeepLinkHandler. Positions index
        // carouselContents, which fillPersonalData sets before it calls setPages.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                DeepLinkHandler.handleUrl(carouselContents.get(position).carouselUrl, getContext());
            }
        });

        // All three switches share this fragment as listener, and onCheckedChanged sorts them by
        // id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);

    }

    /**
     * Data loading is deferred to lazyLoad, which simply runs initData.
     */
    @Override
    public void lazyLoad() {
        initData();
    }

    @Override
    public void initData() {
        // Reads the cached page JSON stored under the MY_PARAM_URL key. An empty string means
        // nothing is cached, and the page stays as it is until the network reply arrives.
        String str = new AppPreferences(Constants.CACHE_PREFERENCES).getStringWithDefault(ApiHosts.SettingApi.MY_PARAM_URL, "");
        if (!StringUtils2.isEmpty(str)) {
            // A null parse result skips the cached fill.
            personalListBean = PersonalListBean.parseJsonData(str);
            if (personalListBean != null)
                fillPersonalData(personalListBean);
        }
        // A successful non-null reply replaces personalListBean and refills every section over the
        // cached view. onFail is empty, so after a failure the cached fill stays on screen.
        personalPresenter.fetchPersonalList(new HttpCallback2<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalListbean) {
                Logger.logDebugWithTag("personalFragment", Integer.valueOf(android.R.attr.data));
                personalListBean = personalListbean;
                if (personalListBean != null)
                    fillPersonalData(personalListBean);
            }

            @Override
            public void onFail(int code, String result) {

            }
        });
    }

    @Override
    public void initView() {
        // getArguments is only non-null when the fragment was made by newInstance.
        Bundle bundle = getArguments();
        statusHeight = bundle.getInt("STATUS_HIGH");
        // The status strip gets the status bar height both as its layout height and as its top
        // padding.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
        ivStatusbg.setLayoutParams(linearParams);
        ivStatusbg.setPadding(0,statusHeight,0,0);


        // Scrolling is switched off in both lists and in the grid, so none of them scrolls on its
        // own.
        LinearLayoutManagerWrapper lineLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper lineLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Four box items per grid row.
        GridLayoutManager boxlayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Each adapter starts with its field's empty list; fillPersonalData later swaps in the
        // server lists through replaceItems.
        boxMenuAdapter = new BoxMenuAdapter(boxMenuList, getContext());
        lineMenuAdapter = new LineMenuAdapter2(lineMenuList, getContext());
        lineMenu2Adapter = new LineMenuAdapter2(lineMenu2List, getContext());
        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvLinemenu2.setAdapter(lineMenu2Adapter);
        rlvBoxmenu.setLayoutManager(boxlayoutManager);
        rlvLinemenu.setLayoutManager(lineLayoutManager);
        rlvLinemenu2.setLayoutManager(lineLayoutManager2);
        // Each line list gets its own divider instance, built from colour #e5e5e5 and the sizes
        // 0.5 dp and 12 dp converted to pixels.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12.0f), 0);
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12.0f), 0);
        rlvLinemenu.addItemDecoration(dividerItemDecoration);
        rlvLinemenu2.addItemDecoration(dividerItemDecoration2);
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // Listeners are attached last, once the adapters and views exist.
        setListeners();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    /**
     * Reloads the page when the main tab switches to this page. On API 18 and up it first returns
     * if the host activity is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getPosition());
        if (Build.VERSION.SDK_INT >= 18) {
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }
        // Only the position string "me" reloads; any other tab is ignored.
        if (liveToMainTabEvent.getPosition().equals("me")) {
            initData();
        }
    }

    /**
     * Shows a new price in the voice row when the type is "voice", and in the video row for any
     * other type. The text is set exactly as the event gives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PriceChangedEvent priceChangedEvent) {
        // Between onDestroyView and onDestroy the views are unbound, so the event is dropped.
        if (!viewCreated) {
            return;
        }
        // From API 18 on, a detached or hidden fragment skips the update.
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        if (priceChangedEvent.getType().equals("voice")) {
            tvSoundprice.setText(priceChangedEvent.getPrice());
        } else {
            tvVideoprice.setText(priceChangedEvent.getPrice());
        }
    }

    /**
     * Any non-null EmptyHolder event reloads the page through initData, unless the fragment is
     * detached (checked from API 18).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EmptyHolder wellEmptyEvent) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached()) {
                return;
            }
        }
        if (wellEmptyEvent != null) {
            initData();
        }

    }


    /**
     * Swaps the avatar to tempMidleHeadpho with the same Glide options fillPersonalData uses; any
     * exception is printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(final FaceAuthOkEvent faceAuthOkEvent) {
        try {
            Glide.with(getContext()).
                    load(faceAuthOkEvent.tempMidleHeadpho).
                    asBitmap().
                    priority(Priority.HIGH).
                    skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.tempMidleHeadpho);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors a voice or video on/off change onto the matching switch. Type "1" is the video
     * switch and any other type the voice switch; value "1" means on. setPriceSwitch posts this
     * event after a successful upload, and this fragment receives its own post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatSettingEvent chatSettingEvent) {
        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (chatSettingEvent == null) {
            return;
        }
        if ("1".equals(chatSettingEvent.getType())) {
            if ("1".equals(chatSettingEvent.getValue())) {
                sbVideopricecid.setCheckedImmediatelyNoEvent(true);
            } else {
                sbVideopricecid.setCheckedImmediatelyNoEvent(false);
            }
        } else {
            if ("1".equals(chatSettingEvent.getValue())) {
                sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
            } else {
                sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
            }
        }
    }

    /**
     * Unregistering is the counterpart of onCreate, so events keep arriving while the view is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * unbind clears the bound view fields, and later event and network callbacks see them as null;
     * viewCreated drops to false at the same time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewCreated = false;
        Logger.logDebug((Object) ("onDestroyView" + PersonalFragmentForMiliao.class.getName() + "====" + toString()));

    }

    /**
     * Rebuilds every section from one bean and serves both the cached fill and the network fill.
     * It returns early on a null bean or before the view exists, and it needs the adapters from
     * initView.
     */
    public void fillPersonalData(PersonalListBean personalListBean) {
        if ((personalListBean == null)) {
            return;
        }
        if (!isViewCreated) {
            return;
        }
        // A null menu list hides its card. An empty but present list keeps the card visible with
        // no items.
        if (personalListBean.boxmenu != null) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            boxMenuList = personalListBean.boxmenu;
            boxMenuAdapter.replaceItems(boxMenuList);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }
        if (personalListBean.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);
            lineMenuList = personalListBean.linemenu;
            lineMenuAdapter.replaceItems(lineMenuList);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }
        if (personalListBean.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            lineMenu2List = personalListBean.linetwo;
            lineMenu2Adapter.replaceItems(lineMenu2List);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }
        // The banner needs a carouselInfo with at least one page and a positive height; otherwise
        // it is hidden.
        if (personalListBean.carouselInfo != null && personalListBean.carouselInfo.carouselContentList != null && personalListBean.carouselInfo.carouselContentList.size() > 0) {

            carouselContents = personalListBean.carouselInfo.carouselContentList;
            if (personalListBean.carouselInfo.height > 0) {
                // height is taken as dp and converted to pixels for the banner's layout height;
                // width fills the parent.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), personalListBean.carouselInfo.height));
                adbanner.setLayoutParams(layoutParams);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(carouselContents, new BannerHolderCreator() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CarouselViewHolder();
                    }
                });
                // Auto-play starts only with two or more pages and turns every 3000 ms; a single
                // page stays still.
                if (carouselContents.size() > 1 && adbanner != null) {
                    adbanner.setDelayedTime(3000);
                    adbanner.start();
                }
            } else {
                adbanner.setVisibility(View.GONE);
            }
        } else {
            adbanner.setVisibility(View.GONE);
        }
        // Both prices must be non-empty for the price block to show. One missing price hides the
        // whole block, switches included.
        if (StringUtils2.isEmpty(personalListBean.videoprice) || StringUtils2.isEmpty(personalListBean.soundprice)) {
            llLadyPricesetting.setVisibility(View.GONE);
        } else {
            llLadyPricesetting.setVisibility(View.VISIBLE);
            // The application's coin name is appended, so a price of "30" shows as 30 followed by
            // that name.
            tvVideoprice.setText(personalListBean.videoprice + MiChatApplication.coinName);
            tvSoundprice.setText(personalListBean.soundprice + MiChatApplication.coinName);
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            soundhinttext.setText(personalListBean.voicehinttext);
            videohinttext.setText(personalListBean.videohinttext);
            charhinttext.setText(personalListBean.charhinttext);
            // An empty or missing colorhinttext keeps the hints' colour; a given one must be a
            // colour string such as "#ff8800", as Color.parseColor throws on anything else.
            if (!StringUtils2.isEmpty(personalListBean.colorhinttext)) {
                int textcolor = Color.parseColor(personalListBean.colorhinttext);
                soundhinttext.setTextColor(textcolor);
                videohinttext.setTextColor(textcolor);
                charhinttext.setTextColor(textcolor);
            }

            // The three switches appear only when both canvideo and canvoice have values, even
            // though the chat switch depends on ischarcharge.
            if (StringUtils2.isEmpty(personalListBean.canvideo) || StringUtils2.isEmpty(personalListBean.canvoice)) {
                sbSoundpricecid.setVisibility(View.GONE);
                sbVideopricecid.setVisibility(View.GONE);
                sbCharpricecid.setVisibility(View.GONE);
            } else {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);
                //是否展示
                if (!StringUtils2.isEmpty(personalListBean.show_call_switch) && personalListBean.show_call_switch.equals("1")) {
                    if (!StringUtils2.isEmpty(personalListBean.canvoice) && personalListBean.canvoice.equals("1")) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    }
                    if (!StringUtils2.isEmpty(personalListBean.canvideo) && personalListBean.canvideo.equals("1")) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    }
                } else {
                    sbSoundpricecid.setVisibility(View.INVISIBLE);
                    sbVideopricecid.setVisibility(View.INVISIBLE);
                }

                // The chat switch is set whatever show_call_switch holds: it is on only when
                // ischarcharge is "1".
                if (!StringUtils2.isEmpty(personalListBean.ischarcharge) && personalListBean.ischarcharge.equals("1")) {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                }
            }
        }
        //收费聊天
        if(!StringUtils2.isEmpty(personalListBean.show_char_set) && personalListBean.show_char_set.equals("1")){
            llCharpricesetting.setVisibility(View.VISIBLE);
        }else{
            llCharpricesetting.setVisibility(View.GONE);
        }
        // A pay_or_exchange of "1" shows the earnings row and hides recharge; any other value,
        // empty included, does the reverse.
        if (!StringUtils2.isEmpty(personalListBean.pay_or_exchange) && personalListBean.pay_or_exchange.equals("1")) {
            llYuebiyue.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalListBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
        } else {
            layoutEarnedmoney.setVisibility(View.GONE);
            llYuebiyue.setVisibility(View.VISIBLE);
            tvRechargemoney.setText(personalListBean.rechargemoney);
            tvRechargemoneydesc.setText(personalListBean.rechargemoneydesc);
        }

        // After onDestroyView the bound fields are null, and tvUsernum serves as the check for the
        // rest of the method.
        if (tvUsernum == null) {
            return;
        }
        if (personalListBean != null && !StringUtils2.isEmpty(personalListBean.usernum)) {
            tvUsernum.setText("ID:" + personalListBean.usernum);
        }
        // The fallback shows the bare usernum, without the "ID:" prefix used above.
        if (!StringUtils2.isEmpty(personalListBean.nickname)) {//如果昵称为空就显示ID
            tvNickname.setText(personalListBean.nickname);
        } else {
            tvNickname.setText(personalListBean.usernum);
        }

        StringUtils2.setVerifyStyle(getContext(), personalListBean.verify_name, personalListBean.verify_color, rbLadyverify);
        // When present, helps_url is copied into the system settings preferences under
        // "helps_url"; an empty value leaves the stored one unchanged.
        if (!StringUtils2.isEmpty(personalListBean.helps_url)) {
            AppPreferences sysAppPreference = new AppPreferences(AppPreferences.sysSetting);
            sysAppPreference.putString("helps_url", personalListBean.helps_url);
        }
        // A head photo URL is stored through both UserSession calls and loaded with Glide, which
        // falls back to head_default on a load error. With no URL, the default image is shown and
        // the session value is cleared to an empty string.
        if (!StringUtils2.isEmpty(personalListBean.headpho)) {
            avatarUrl = personalListBean.headpho;
            UserSession.saveHeadpho(avatarUrl);
            UserSession.setHeadpho(avatarUrl);
            Glide.with(getContext()).
                    load(personalListBean.headpho).
                    asBitmap().
                    priority(Priority.HIGH).
                    skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);

        } else {
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveHeadpho("");
            UserSession.setHeadpho("");
        }
        // Each VIP flag equal to "Y" shows its icon and the shared container; any other value
        // hides only that icon. A null vipInfo leaves all icons as they were.
        if (personalListBean.vipInfo != null) {
            if (!StringUtils2.isEmpty(personalListBean.vipInfo.yellow) && personalListBean.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivGoldcarmen.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(personalListBean.vipInfo.blue) && personalListBean.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivBluecarmen.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(personalListBean.vipInfo.purple) && personalListBean.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivPurplecarmen.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(personalListBean.vipInfo.red) && personalListBean.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivRedCarmen.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One click handler for the bound rows, dispatched by view id; an id with no case does
     * nothing.
     */
    @OnClick({R.id.ll_soundpricesetting, R.id.ll_videopricesetting, R.id.layout_earnedmoney, R.id.tv_setting, R.id.lluserinfo, R.id.ll_yuebiyue, 2131296616})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_yuebiyue:
                // The recharge row opens the gopay deep link only once a bean with a non-empty
                // gopay has loaded.
                if (personalListBean != null && !StringUtils2.isEmpty(personalListBean.gopay)) {
                    DeepLinkHandler.handleUrl(personalListBean.gopay, getContext());
                }
                break;
            case R.id.ll_soundpricesetting:
                Navigator.openPriceSetting(getContext(), "sound");
                break;
            case R.id.ll_videopricesetting:
                Navigator.openPriceSetting(getContext(), "video");
                break;
            case R.id.layout_earnedmoney:
                // The earnings row opens goexchange in a web view titled "兑换记录" and passes
                // exchangelog along with it.
                if (personalListBean != null && !StringUtils2.isEmpty(personalListBean.goexchange)) {
                    Navigator.openWebView("兑换记录", "", personalListBean.goexchange, getContext(), personalListBean.exchangelog);
                }
                break;
            case R.id.tv_setting:
                Navigator.openSettings(getContext());
                break;
            case R.id.lluserinfo:
                // Opens the profile of the signed-in user from UserSession, not a value taken from
                // the bean.
                Navigator2.openUserInfo(getContext(), UserSession.getUserid());
                break;
        }
    }

    /**
     * Page tracking: onPageStart here pairs with onPageEnd in onPause under the same simple class
     * name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PersonalFragmentForMiliao.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PersonalFragmentForMiliao.class.getSimpleName());
    }

    /**
     * Builds one ImageView per banner page and loads that page's image into it.
     */
    public class CarouselViewHolder implements BannerViewHolder<PersonalListBean.CarouselContent> {
        public ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        /**
         * An empty carouselImg leaves the view as it was created or last bound. Otherwise the
         * image is stretched to the view with FIT_XY and loaded with the memory cache skipped.
         */
        @Override
        public void onBind(final Context context, int position, PersonalListBean.CarouselContent data) {
            // 数据绑定
            if (StringUtils2.isEmpty(data.carouselImg)) {
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(data.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(imageView);
            }
        }

    }

    /**
     * Turns a switch change into an upload: instance "0" is voice, "1" video and "2" chat charge,
     * and value "1" means on and "0" off. For example, switching video off calls
     * setPriceSwitch("1", "0").
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    setPriceSwitch("0", "1");
                } else {
                    setPriceSwitch("0", "0");
                }
                break;
            case R.id.sb_videopricecid:
                if (isChecked) {
                    setPriceSwitch("1", "1");
                } else {
                    setPriceSwitch("1", "0");
                }
                break;
            case R.id.sb_charpricecid:
                if (isChecked) {
                    setPriceSwitch("2", "1");
                } else {
                    setPriceSwitch("2", "0");
                }
            default:
                break;
        }
    }
    /**
     * Uploads one on/off setting: "1" goes to uploadCanVideo, "0" to uploadCanVoice, and any other
     * instance to uploadCharCharge. On failure the switch is set to the opposite of value, which
     * is its state before the tap. Code -1 then shows a network message, and other codes show the
     * server's text.
     */
    private void setPriceSwitch(final String instance, final String value) {
        if ("1".equals(instance)) {
            priceSettingModel.uploadCanVideo(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    String tips;
                    // Success broadcasts a ChatSettingEvent with the same type and value, so every
                    // subscriber, this fragment included, learns the new state.
                    if ("1".equals(value)) {
                        EventBus.getDefault().post(new ChatSettingEvent("1", "1"));
                        tips = "视频上线成功";
                    } else {
                        EventBus.getDefault().post(new ChatSettingEvent("1", "0"));
                        tips = "视频下线成功";
                    }
                    Logger.logWarn(s);
                    ToastUtils2.sendPlainMessage(tips);
                }

                @Override
                public void onFail(int code, String result) {
                    Logger.logWarn(result);
                    // Once the page is left, unbinding has cleared the switches and none is put back.
                    if (sbVideopricecid != null) {
                        if ("1".equals(value)) {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(result);
                    }
                }
            });
        } else if ("0".equals(instance)) {
            priceSettingModel.uploadCanVoice(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    String tips;
                    if ("1".equals(value)) {
                        EventBus.getDefault().post(new ChatSettingEvent("0", "1"));
                        tips = "语音上线成功";
                    } else {
                        EventBus.getDefault().post(new ChatSettingEvent("0", "0"));
                        tips = "语音下线成功";
                    }
                    Logger.logWarn(s);
                    ToastUtils2.sendPlainMessage(tips);
                }

                @Override
                public void onFail(int code, String result) {
                    Logger.logWarn(result);
                    // A failed voice upload reverts the voice switch in the same way as the video
                    // branch does.
                    if (sbSoundpricecid != null) {
                        if ("1".equals(value)) {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(result);
                    }
                }
            });
        }else{
            // The chat charge upload posts no ChatSettingEvent on success, only a toast.
            priceSettingModel.uploadCharCharge(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    String tips;
                    if ("1".equals(value)) {
                        tips = "聊天收费开启";
                    } else {
                        tips = "聊天收费关闭";
                    }
                    ToastUtils2.sendPlainMessage(tips);
                }

                @Override
                public void onFail(int code, String result) {
                    if (sbCharpricecid != null) {
                        if ("1".equals(value)) {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }
                    if (code == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (code == -11) {
                        try {
                            JsonParser parser = new JsonParser();
                            JsonElement jsonElement = parser.parse(result);
                            String title = "";
                            String content = "";
                            String link = "";
                            if (jsonElement != null && jsonElement.isJsonObject()) {
                                JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                                if (jsonObject.has("content")) {
                                    content = jsonObject.get("content").getAsString();
                                }
                                if (jsonObject.has("tips")) {
                                    title = jsonObject.get("tips").getAsString();
                                }

                                if (jsonObject.has("link")) {
                                    link = jsonObject.get("link").getAsString();
                                }
                            }

                            showHintDialog("提示", content, title, link);
                        } catch (Exception e) {
                            showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        showShortToast(result);
                    }
                }
            });
        }
    }

    /**
     * Shows a ConfirmDialog with the given title and content, passes leftBtn to setTips and uses
     * "取消" as the cancel text, with grey cancel and yellow confirm colours. Confirming dismisses
     * the dialog and then opens deepLink; cancelling only dismisses it.
     */
    public void showHintDialog(String title, String content, String leftBtn, final String deepLink) {
        ConfirmDialog d = new ConfirmDialog(getActivity(), R.style.CustomDialog, content,
                new ConfirmDialog.OnConfirmListener() {

                    @Override
                    public void onResult(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            DeepLinkHandler.handleUrl(deepLink, getContext());
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).init().setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setTips(leftBtn).setCancelText("取消").setTitle(title);
        d.show();
    }






    /**
     * Logs three memory limits in whole megabytes. The heap ceiling from Runtime.maxMemory is
     * integer-divided by 1024 * 1024, so 268435456 bytes prints 256; the standard and large memory
     * classes from ActivityManager are already in megabytes.
     */
    public static void tryLazyLoad() {
        Log.e("MaxMemory:", Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));

        ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(activityManager.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(activityManager.getLargeMemoryClass()));
    }

    /**
     * Logs the device's total memory, available memory and low-memory threshold in whole
     * megabytes, plus the low-memory flag. The current heap size of this process is logged as a
     * fractional megabyte value, so 3145728 bytes logs 3.0.
     */
    public static void logMemoryInfo() {
        ActivityManager am = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);

        Log.e("Memory", "系统总内存:" + (outInfo.totalMem / (1024 * 1024)) + "M");
        Log.e("Memory", "应用占用dalvik内存:" + Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024) + "M");
        Log.e("Memory", "系统剩余内存:" + (outInfo.availMem / (1024 * 1024)) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + outInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + (outInfo.threshold / (1024 * 1024)) + "M时为低内存运行");
    }
}
