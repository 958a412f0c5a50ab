/*
 * Drives the personal page: it shows the user's profile, menus, carousel banner and balance or
 * earnings, and for sessions whose sex value is "2" it also shows call prices and three charging
 * switches. initData binds the JSON cached in preferences first, then binds again whatever
 * fetchPersonalList returns; lazyLoad and two EventBus events call it again. Each bind replaces
 * the list fields and the personalBean field, which the click listeners from bindListeners later
 * read. The fragment stays registered on EventBus from onCreate to onDestroy, which outlasts its
 * views, so handlers guard with viewCreated, isDetached or isHidden. Toggling a switch uploads the
 * new state, and a failed upload puts the switch back.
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
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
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

import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.BoxMenuAdapter;
import unnamed.ChatRecord;
import unnamed.ChatSettingEvent;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import unnamed.DividerItemDecoration;
import unnamed.EmptyHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FaceAuthOkEvent;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LineMenuAdapter2;
import unnamed.LiveToMainTabEvent;
import unnamed.Logger;
import unnamed.LogUtils;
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

/**
 * Acts as the OnCheckedChangeListener for all three charging switches; onCheckedChanged tells them
 * apart by view id.
 */
public class PersonalFragment3 extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields.
     */
    public Unbinder binder;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.tv_setting)
    public TextView tvSetting;
    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
    @BindView(R.id.btn_editdata)
    public RoundButton btnEditdata;
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;

    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;

    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;
    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;

    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.rl_adbanner)
    public RelativeLayout rlAdbanner;
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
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

    @BindView(R.id.ll_soundpricesetting)
    public RelativeLayout llSoundpricesetting;
    @BindView(R.id.ll_videopricesetting)
    public RelativeLayout llVideopricesetting;
    @BindView(R.id.ll_lady_pricesetting)
    public LinearLayout llLadyPricesetting;
    @BindView(R.id.soundhinttext)
    public TextView soundhinttext;
    @BindView(R.id.videohinttext)
    public TextView videohinttext;
    @BindView(R.id.charhinttext)
    public TextView charhinttext;
    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    /**
     * True only between onViewCreated and onDestroyView; the PriceChangedEvent handler checks it
     * because events still arrive after the views are unbound.
     */
    public boolean viewCreated = false;

    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlvLinemenu2;
    @BindView(R.id.rl_boxmenu)
    public RelativeLayout rlBoxmenu;
    @BindView(R.id.rl_linemenu2)
    public RelativeLayout rlLinemenu2;
    @BindView(R.id.rl_linemenu)
    public RelativeLayout rlLinemenu;

    /**
     * Loads the page data in initData; its callback binds the result.
     */
    public SettingApi personalPresenter = new SettingApi();
    public String headUrl;

    /**
     * Latest bean bound by initData, from cache or network; the balance and earnings click
     * handlers read its gopay, goexchange and exchangelog links and do nothing while it is null.
     */
    public PersonalListBean personalBean;
    /**
     * These start empty and are handed to the adapters in initView; bindPersonalData then swaps
     * each field for the bean's list, so the click listeners index the same list the adapter was
     * last given.
     */
    public List<PersonalListBean.BoxMenuItem> boxMenuItems = new ArrayList<>();
    public List<PersonalListBean.LineMenuItem> lineMenuItems = new ArrayList<>();
    public List<PersonalListBean.LineMenuItem> lineMenuItems2 = new ArrayList<>();
    public List<PersonalListBean.CarouselContent> carouselContents = new ArrayList<>();
    public BoxMenuAdapter boxMenuAdapter;
    public LineMenuAdapter2 lineMenuAdapter;
    public LineMenuAdapter2 lineMenuAdapter2;
    /**
     * Sends the video, voice and chat charging switch states in updatePriceSetting.
     */
    public UserApi priceSettingModel = new UserApi();

    /**
     * Puts the title in the arguments bundle under the key "title".
     */
    public static PersonalFragment3 newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        PersonalFragment3 fragment = new PersonalFragment3();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only in onDestroy, so events reach this instance even
        // while it has no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class; ButterKnife binds every @BindView field and the
        // @OnClick method to it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + PersonalFragment3.class.getName() + "====" + this.toString());
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after the base class has finished its own onViewCreated work.
        this.viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, so later callbacks must check them for null or check
        // viewCreated.
        binder.unbind();
        viewCreated = false;
        Logger.logDebug("onDestroyView" + PersonalFragment3.class.getName() + "====" + this.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; the same instance must not be registered
        // twice.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EmptyHolder event) {
        // isDetached is only checked on API 18 and up; older devices go straight on to the reload.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached()) {
                return;
            }
        }
        if (event == null)
            return;
        // Any EmptyHolder post reloads the whole page, cache first and then network.
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceAuthOkEvent event) {
        try {
            // Shows the new head photo from the event at once, without waiting for a reload; if it
            // fails to load, the default head drawable is shown, and any exception here is printed
            // and dropped.
            Glide.with(getContext())
                    .load(event.headpho).asBitmap()
                    .priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate().error(R.drawable.head_default).into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + event.headpho);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PriceChangedEvent event) {
        // Between onDestroyView and onDestroy the views are unbound, so the event is dropped.
        if (!viewCreated) {
            return;
        }
        // Hidden or detached fragments skip the update; the text is then refreshed the next time
        // initData binds the prices.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        // Only the type "voice" updates the sound price; any other type, including a null-safe
        // mismatch, updates the video price, and the price string is shown as given.
        if (event.getType().equals("voice")) {
            tvSoundprice.setText(event.getPrice());
        } else {
            tvVideoprice.setText(event.getPrice());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getPosition());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // On API 18 and up the event is dropped once the host activity is finishing or
            // destroyed.
            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }
        // Only a switch to the tab named "me" reloads the page; other positions are ignored.
        if (liveToMainTabEvent.getPosition().equals("me")) {
            initData();

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatSettingEvent event) {
        // ChatSettingEvent is posted by this class's own upload callbacks, so a successful toggle
        // comes back here and sets the switch again to the state the server accepted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        // Type "1" selects the video switch; any other type, such as "0" from the voice upload,
        // selects the sound switch. A state other than "1" unchecks.
        if ("1".equals(event.getType())) {
            if ("1".equals(event.getState())) {
                sbVideopricecid.setCheckedImmediatelyNoEvent(true);
            } else {
                sbVideopricecid.setCheckedImmediatelyNoEvent(false);
            }
        } else {
            if ("1".equals(event.getState())) {
                sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
            } else {
                sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
            }
        }
    }

    @Override
    public int getContentView() {
        // The layout resource for this page, read through the base class.
        return R.layout.fragment_personal3;
    }


    @Override
    public void initView() {
        // Both line lists and the grid report that they cannot scroll, so they do not scroll on
        // their own and all their rows are laid out.
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper layoutManagerWrapper2 = new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        // The box menu is a 4-column grid; eight items fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        // Each adapter starts with the empty list field; bindPersonalData later passes new data
        // with replaceItems.
        boxMenuAdapter = new BoxMenuAdapter(boxMenuItems, getContext());
        lineMenuAdapter = new LineMenuAdapter2(lineMenuItems, getContext());
        lineMenuAdapter2 = new LineMenuAdapter2(lineMenuItems2, getContext());
        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvLinemenu2.setAdapter(lineMenuAdapter2);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        rlvLinemenu.setLayoutManager(layoutManagerWrapper);
        rlvLinemenu2.setLayoutManager(layoutManagerWrapper2);
        // Two separate decoration instances with the same colour and sizes, one per line list;
        // sizes are converted from dp to pixels for this screen.
        DividerItemDecoration des1 = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12f), 0);
        DividerItemDecoration des2 = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12f), 0);
        rlvLinemenu.addItemDecoration(des1);
        rlvLinemenu2.addItemDecoration(des2);
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);


            }
        });
        // Must run after the adapters above exist, since it sets listeners on them.
        bindListeners();
    }


    private void bindListeners() {
        //宝箱功能
        BoxMenuAdapter.OnBoxItemClickListener onBoxItemClickListener = new BoxMenuAdapter.OnBoxItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // A negative position, as for a row being removed, is ignored.
                if (pos < 0) {
                    return;
                }
                ChatRecord chatRecord = new ChatRecord();
                // The red dot state comes from the adapter's item, while the link fields below
                // come from the boxMenuItems field; both are the same list after bindPersonalData.
                PersonalListBean.BoxMenuItem item = boxMenuAdapter.getItem(pos);

                if (!StringUtils2.isEmpty(item.redDot)) {
                    chatRecord.type = item.id;
                    // The count is taken after the first comma, so "red,3" gives redCount 3. With
                    // no comma, indexOf returns -1 and the whole string is parsed. An empty or
                    // non-numeric count is stored as 0.
                    String substring = item.redDot.substring(item.redDot.indexOf(",") + 1, item.redDot.length());
                    chatRecord.time = StringUtils2.toInt(substring);
                    chatRecord.isClick = true;
                    chatRecord.update();
                    boxMenuAdapter.refreshItem(pos);
                }
                // For box items the unread refresh is posted before navigation; the line lists
                // post it after.
                String url = boxMenuItems.get(pos).url;
                String title = boxMenuItems.get(pos).title;
                String showTitle = boxMenuItems.get(pos).showTitle;
                String from = boxMenuItems.get(pos).from;
                // Asks for the unread counts to be refreshed with the arguments true and 4, the
                // same request all three menus send.
                EventBus.getDefault().post(new RefreshUnReadEvent.Request(true, 4));
                Navigator.openByScheme(getContext(), SchemeUtils.schemeType(url), url, title, showTitle, from);
            }
        };
        LineMenuAdapter2.OnItemClickListener lineItemClickListener = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                if (pos < 0) {
                    return;
                }
                ChatRecord chatRecord = new ChatRecord();
                PersonalListBean.LineMenuItem item = lineMenuAdapter.getItem(pos);

                // Unlike the box menu, a line item's red dot is only recorded when the string
                // contains "red"; "red,5" gives a time of 5, while a plain "5" is left alone.
                if (!StringUtils2.isEmpty(item.redDot) && item.redDot.contains("red")) {
                    chatRecord.type = item.id;
                    String substring = item.redDot.substring(item.redDot.indexOf(",") + 1, item.redDot.length());
                    chatRecord.time = StringUtils2.toInt(substring);
                    chatRecord.isClick = true;
                    chatRecord.update();
                    lineMenuAdapter.refreshItem(pos);
                }
                String url = lineMenuItems.get(pos).url;
                String title = lineMenuItems.get(pos).title;
                String showTitle = lineMenuItems.get(pos).showTitle;
                String from = lineMenuItems.get(pos).from;
                if ("in://lockaccount".equals(url)) {
                    new LockSelfAccountDialog().show2(getChildFragmentManager());
                } else {
                    Navigator.openByScheme(getContext(), SchemeUtils.schemeType(url), url, title, showTitle, from);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.Request(true, 4));
            }
        };
        LineMenuAdapter2.OnItemClickListener lineItemClickListener2 = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {

                if (pos < 0) {
                    return;
                }
                ChatRecord chatRecord = new ChatRecord();
                // Same flow as the first line list, but reading lineMenuAdapter2 and
                // lineMenuItems2.
                PersonalListBean.LineMenuItem item = lineMenuAdapter2.getItem(pos);

                if (!StringUtils2.isEmpty(item.redDot) && item.redDot.contains("red")) {
                    chatRecord.type = item.id;
                    String substring = item.redDot.substring(item.redDot.indexOf(",") + 1, item.redDot.length());
                    chatRecord.time = StringUtils2.toInt(substring);
                    chatRecord.isClick = true;
                    chatRecord.update();
                    lineMenuAdapter2.refreshItem(pos);
                }
                String url = lineMenuItems2.get(pos).url;
                String title = lineMenuItems2.get(pos).title;
                String showTitle = lineMenuItems2.get(pos).showTitle;
                String from = lineMenuItems2.get(pos).from;
                if ("in://lockaccount".equals(url)) {
                    new LockSelfAccountDialog().show2(getChildFragmentManager());
                } else {
                    Navigator.openByScheme(getContext(), SchemeUtils.schemeType(url), url, title,showTitle,from);
                }

                EventBus.getDefault().post(new RefreshUnReadEvent.Request(true, 4));
            }
        };


        // Each adapter gets its own listener, since each listener reads its own list field.
        boxMenuAdapter.setItemClickListener(onBoxItemClickListener);
        lineMenuAdapter.setItemClickListener(lineItemClickListener);
        lineMenuAdapter2.setItemClickListener(lineItemClickListener2);
        //轮播图点击事件
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the carouselContents field, which bindPersonalData sets to
                // the same list it passes to setPages.
                DeepLinkHandler.handleUrl(carouselContents.get(position).carouselUrl, getContext());
            }
        });
        // This fragment handles all three switches; onCheckedChanged tells them apart by view id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);//收费
    }

    @Override
    public void initData() {
        // The cached response is read from preferences under the key
        // ApiHosts.SettingApi.MY_PARAM_URL, with an empty default, so a first launch skips
        // straight to the network fetch.
        AppPreferences preferences = new AppPreferences(Constants.PREFS_NAME);
        String personalString = preferences.getStringWithDefault(ApiHosts.SettingApi.MY_PARAM_URL, "");
        if (!StringUtils2.isEmpty(personalString)) {
            // A cache that fails to parse returns null here and is simply not bound.
            personalBean = PersonalListBean.parseJsonData(personalString);
            if (personalBean != null) {
                bindPersonalData(personalBean);
            }
        }

        // The network result is bound over the cached one; onFail does nothing, so the cached view
        // stays on screen.
        personalPresenter.fetchPersonalList(new HttpCallback2<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean personalListBean) {
                Logger.logDebugWithTag("personalFragment", android.R.attr.data);
                // personalBean is replaced even when the callback gives null, though only a
                // non-null bean is bound.
                personalBean = personalListBean;
                if (personalBean != null) {
                    bindPersonalData(personalBean);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }


    public void bindPersonalData(final PersonalListBean bean) {
        // Binding happens only with a bean and while the isViewCreated flag is set; otherwise the
        // call does nothing and the lists keep their old data.
        if (bean != null && isViewCreated) {
            //宝箱数据
            if (bean.boxmenu != null) {
                rlBoxmenu.setVisibility(View.VISIBLE);
                // A null menu hides its section, while an empty list still shows the section with
                // no rows.
                boxMenuItems = bean.boxmenu;
                boxMenuAdapter.replaceItems(boxMenuItems);
            } else {
                rlBoxmenu.setVisibility(View.GONE);
            }
            //线句列表1
            if (bean.linemenu != null) {
                rlLinemenu.setVisibility(View.VISIBLE);
                lineMenuItems = bean.linemenu;
                lineMenuAdapter.replaceItems(lineMenuItems);
            } else {
                rlLinemenu.setVisibility(View.GONE);
            }
            //线句列表2
            if (bean.linetwo != null) {
                rlLinemenu2.setVisibility(View.VISIBLE);
                lineMenuItems2 = bean.linetwo;
                lineMenuAdapter2.replaceItems(lineMenuItems2);
            } else {
                rlLinemenu2.setVisibility(View.GONE);
            }
            // 轮播图数据
            if (bean.carouselInfo != null && bean.carouselInfo.carouselContentList != null && bean.carouselInfo.carouselContentList.size() > 0) {
                // The banner is shown only with at least one page and a positive height in dp; for
                // example a height of 150 becomes dpToPx(150) pixels, matching the parent's width.
                carouselContents = bean.carouselInfo.carouselContentList;
                if (bean.carouselInfo.height > 0) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), bean.carouselInfo.height));
                    adbanner.setLayoutParams(layoutParams);
                    adbanner.setVisibility(View.VISIBLE);
                    adbanner.setPages(carouselContents, new BannerHolderCreator() {
                        @Override
                        public BannerViewHolder createView() {
                            return new CarouselHolder();
                        }
                    });
                    // Auto-play starts only with more than one page, turning every 3000 ms; a
                    // single page stays still.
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

            // When UserSession.getSex() is "2" the price section, earnings and switches are bound;
            // any other value shows the recharge balance instead and hides the price and earnings
            // rows.
            if (UserSession.getSex().equals("2")) {
                if (StringUtils2.isEmpty(bean.videoprice) || StringUtils2.isEmpty(bean.soundprice)) {
                    llLadyPricesetting.setVisibility(View.GONE);
                } else {
                    llLadyPricesetting.setVisibility(View.VISIBLE);
                    tvVideoprice.setText(bean.videoprice + MiChatApplication.coinName);
                    tvSoundprice.setText(bean.soundprice + MiChatApplication.coinName);
                    // Both prices get the underline paint flag; the coin name is appended to each,
                    // so "30" shows as 30 followed by MiChatApplication.coinName.
                    tvVideoprice.getPaint().setFlags(8);//给价格设置下划线
                    tvSoundprice.getPaint().setFlags(8);
                    soundhinttext.setText(bean.voicehinttext);
                    videohinttext.setText(bean.videohinttext);
                    charhinttext.setText(bean.charhinttext);
                    // An empty or missing colorhinttext keeps the hints' colour; a given one must
                    // be a string that Color.parseColor accepts, such as "#ff6600".
                    if (!StringUtils2.isEmpty(bean.colorhinttext)) {
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, and nothing here catches it.
                        int color = Color.parseColor(bean.colorhinttext);
                        soundhinttext.setTextColor(color);
                        videohinttext.setTextColor(color);
                        charhinttext.setTextColor(color);
                    }
                    //设置按钮
                    if (StringUtils2.isEmpty(bean.canvideo) || StringUtils2.isEmpty(bean.canvoice)) {
                        // The switches are shown only when both canvideo and canvoice are
                        // non-empty; the chat switch follows the same rule even though it reads
                        // ischarcharge.
                        sbSoundpricecid.setVisibility(View.GONE);
                        sbVideopricecid.setVisibility(View.GONE);
                        sbCharpricecid.setVisibility(View.GONE);
                    } else {
                        sbSoundpricecid.setVisibility(View.VISIBLE);
                        sbVideopricecid.setVisibility(View.VISIBLE);
                        sbCharpricecid.setVisibility(View.VISIBLE);
                        // Each switch is set from its flag through setCheckedImmediatelyNoEvent;
                        // only the value "1" checks it, and empty, null or any other value
                        // unchecks.
                        if (!StringUtils2.isEmpty(bean.canvoice) && bean.canvoice.equals("1")) {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                        } else {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                        }
                        if (!StringUtils2.isEmpty(bean.canvideo) && bean.canvideo.equals("1")) {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                        } else {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                        }

                        if (!StringUtils2.isEmpty(bean.ischarcharge) && bean.ischarcharge.equals("1")) {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                        } else {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                        }
                    }
                }
                // Earnings are shown only on this branch; the other branch shows the recharge
                // balance in their place.
                tvEarnedmoney.setText(bean.earnedmoney);
                tvEarnedmoneydesc.setText(bean.earnedmoneydesc);
                layoutEarnedmoney.setVisibility(View.VISIBLE);
                llYuebiyue.setVisibility(View.GONE);
            } else {
                tvRechargemoney.setText(bean.rechargemoney);
                tvRechargemoneydesc.setText(bean.rechargemoneydesc);

                llLadyPricesetting.setVisibility(View.GONE);
                layoutEarnedmoney.setVisibility(View.GONE);
                llYuebiyue.setVisibility(View.VISIBLE);
            }
            // A null tvUsernum means the views were unbound after the isViewCreated check passed,
            // so the profile part is skipped.
            if(tvUsernum == null) {
                return;
            }

            //个人信息
            if (bean != null && !StringUtils2.isEmpty(bean.usernum)) {
                tvUsernum.setText("ID:" + bean.usernum);
            }
            // An empty nickname falls back to the user number, shown without the "ID:" prefix.
            if (!StringUtils2.isEmpty(bean.nickname)) {
                tvNickname.setText(bean.nickname);
            } else {
                tvNickname.setText(bean.usernum);
            }


            StringUtils2.setVerifyStyle(getContext(), bean.verify_name, bean.verify_color, rbLadyverify);
            if (!StringUtils2.isEmpty(bean.helps_url)) {
                // The help link is stored in the sysSetting preferences under "helps_url" only
                // when the bean has one; an empty value keeps the stored link.
                AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
                preferences.putString("helps_url", bean.helps_url);
            }
            // A non-empty head photo is saved to the session both ways and loaded into the avatar;
            // an empty one clears the session photo and shows the default drawable.
            if (!StringUtils2.isEmpty(bean.headpho)) {
                headUrl = bean.headpho;
                UserSession.saveHeadpho(headUrl);//头像
                UserSession.setHeadpho(headUrl);

                Glide.with(getContext())
                        .load(bean.headpho).asBitmap()
                        .priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate().error(R.drawable.head_default).into(civUserhead);
            } else {
                civUserhead.setImageResource(R.drawable.head_default);
                UserSession.saveHeadpho("");//头像
                UserSession.setHeadpho("");
            }
            //豪车
            PersonalListBean.VipInfo vipInfo = bean.vipInfo;
            // Each colour flag equal to "Y" shows its icon and the container; any other value
            // leaves that icon as it already was.
            if (vipInfo != null) {
                if (!StringUtils2.isEmpty(vipInfo.yellow) && bean.vipInfo.yellow.equals("Y")) {
                    ivGoldcarmen.setVisibility(View.VISIBLE);
                    llCarmen.setVisibility(View.VISIBLE);
                }
                if (!StringUtils2.isEmpty(bean.vipInfo.blue) && bean.vipInfo.blue.equals("Y")) {
                    ivBluecarmen.setVisibility(View.VISIBLE);
                    llCarmen.setVisibility(View.VISIBLE);
                }
                if (!StringUtils2.isEmpty(bean.vipInfo.purple) && bean.vipInfo.purple.equals("Y")) {
                    ivPurplecarmen.setVisibility(View.VISIBLE);
                    llCarmen.setVisibility(View.VISIBLE);
                }

                if (!StringUtils2.isEmpty(bean.vipInfo.red) && bean.vipInfo.red.equals("Y")) {
                    ivRedCarmen.setVisibility(View.VISIBLE);
                    llCarmen.setVisibility(View.VISIBLE);
                }
            }
        }


    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Flag "0" is voice, "1" video and "2" chat charging; the second argument is "1" for on
        // and "0" for off.
        switch (buttonView.getId()) {
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    updatePriceSetting("0", "1");
                } else {
                    updatePriceSetting("0", "0");
                }
                break;
            case R.id.sb_videopricecid:
                if (isChecked) {
                    updatePriceSetting("1", "1");
                } else {
                    updatePriceSetting("1", "0");
                }
                break;
            case R.id.sb_charpricecid://收费
                if (isChecked) {
                    updatePriceSetting("2", "1");
                } else {
                    updatePriceSetting("2", "0");
                }
                break;
        }
    }


    private void updatePriceSetting(String priceFlag, final String cid) {
        // A flag that is neither "1" nor "0" goes to the chat charging upload in the last branch.
        if ("1".equals(priceFlag)) {
            priceSettingModel.uploadCanVideo(cid, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    String message;
                    // On success a ChatSettingEvent with type "1" and the new state is posted;
                    // this fragment's own handler receives it and sets the video switch to that
                    // state.
                    if ("1".equals(cid)) {
                        message = "视频上线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("1", "1"));
                    } else {
                        message = "视频下线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("1", "0"));
                    }
                    Logger.logWarn(s);
                    ToastUtils2.sendPlainMessage(message);
                }

                @Override
                public void onFail(int code, String msg) {
                    Logger.logWarn(msg);
                    // On failure the switch goes back to its state before the toggle. A failed
                    // "on" unchecks it and a failed "off" checks it again. The no-event setter is
                    // used, as everywhere this class sets a switch itself.
                    // Once the page is left, unbinding has cleared the switches and none is put back.
                    if (sbVideopricecid != null) {
                        if ("1".equals(cid)) {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }
                    // Code -1 shows the fixed network message; any other code shows the server's
                    // message.
                    if (code == -1) {
                        showVideoNetworkError(PersonalFragment3.this, "设置失败，请检查网络");
                    } else {
                        showVideoError(PersonalFragment3.this, msg);
                    }
                }
            });
        } else if ("0".equals(priceFlag)) {
            // Mirrors the video branch for the sound switch, posting ChatSettingEvent with type
            // "0" on success.
            priceSettingModel.uploadCanVoice(cid, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    String message;
                    if ("1".equals(cid)) {
                        message = "语音上线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("0", "1"));
                    } else {
                        message = "语音下线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("0", "0"));
                    }
                    Logger.logWarn(s);
                    ToastUtils2.sendPlainMessage(message);
                }

                @Override
                public void onFail(int code, String msg) {
                    Logger.logWarn(msg);
                    // The switch returns to the state it had before the toggle: a failed "1"
                    // unchecks it and a failed "0" checks it.
                    if (sbSoundpricecid != null) {
                        if ("1".equals(cid)) {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }

                    // Code -1 gives the network message; any other failure shows msg as given.
                    if (code == -1) {
                        showSoundNetworkError(PersonalFragment3.this, "设置失败，请检查网络");
                    } else {
                        showSoundError(PersonalFragment3.this, msg);
                    }


                }
            });
        } else {//聊天收费
            // Unlike the voice and video uploads, chat charging posts no ChatSettingEvent and logs
            // nothing, on success or on failure.
            priceSettingModel.uploadCharCharge(cid, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String s) {
                    // The toast text depends only on cid, not on the server response.
                    String message = "1".equals(cid) ? "聊天收费开启" : "聊天收费关闭";
                    ToastUtils2.sendPlainMessage(message);
                }

                @Override
                public void onFail(int code, String msg) {
                    if (sbCharpricecid != null) {
                        if ("1".equals(cid)) {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }

                    // Code -1 shows the network message and code -11 shows nothing, though the
                    // switch has already been reverted; any other code shows the server's message.
                    if (code == -1) {
                        showCharNetworkError(PersonalFragment3.this, "设置失败，请检查网络");
                    } else if (code != -11) {
                        showCharError(PersonalFragment3.this, msg);
                    }

                }

            });
        }
    }


    @Override
    public void lazyLoad() {
        // Each lazy load runs the full cache-then-network refresh.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so MobclickAgent times this page by its simple class
        // name.
        MobclickAgent.onPageEnd(PersonalFragment3.class.getSimpleName());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Must match the name passed to onPageEnd, or the page visit is not closed.
        MobclickAgent.onPageStart(PersonalFragment3.class.getSimpleName());
    }

    /**
     * Each of these six helpers only calls showShortToast on the given fragment.
     */
    public static void showVideoNetworkError(PersonalFragment3 fragment, String msg) {
        fragment.showShortToast(msg);
    }

    public static void showVideoError(PersonalFragment3 fragment, String msg) {
        fragment.showShortToast(msg);
    }

    public static void showSoundNetworkError(PersonalFragment3 fragment, String msg) {
        fragment.showShortToast(msg);
    }

    public static void showSoundError(PersonalFragment3 fragment, String msg) {
        fragment.showShortToast(msg);
    }

    public static void showCharNetworkError(PersonalFragment3 fragment, String msg) {
        fragment.showShortToast(msg);
    }

    public static void showCharError(PersonalFragment3 fragment, String msg) {
        fragment.showShortToast(msg);
    }

    @OnClick({R.id.lluserinfo, R.id.tv_setting, R.id.layout_earnedmoney, R.id.ll_videopricesetting, R.id.ll_soundpricesetting, R.id.ll_yuebiyue, 2131296616})
    public void onViewClicked(View view) {
        // Ids bound by @OnClick without a case here fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.ll_videopricesetting://视频价格设置
                // The price page is opened with "video" or "sound" to say which price it edits.
                Navigator.openPriceSetting(getContext(), "video");
                break;
            case R.id.ll_soundpricesetting://语音价格设置
                Navigator.openPriceSetting(getContext(), "sound");
                break;
            case R.id.ll_yuebiyue://余额
                // The balance row opens personalBean.gopay as a deep link; with no bean or an
                // empty link the tap does nothing.
                if (personalBean != null && !StringUtils2.isEmpty(personalBean.gopay)) {
                    DeepLinkHandler.handleUrl(personalBean.gopay, getContext());
                }
                break;
            case R.id.lluserinfo://个人信息
                Navigator2.openUserInfo(getContext(), UserSession.getUserid());
                break;
            case R.id.tv_setting://设置
                Navigator.openSettings(getContext());
                break;
            case R.id.layout_earnedmoney://收入金额
                if (personalBean != null && !StringUtils2.isEmpty(personalBean.goexchange)) {
                    // Opens goexchange in a web page with exchangelog as the last argument; it
                    // needs a loaded bean and a non-empty goexchange.
                    Navigator.openWebPage("兑换记录", "", personalBean.goexchange, getContext(), personalBean.exchangelog);
                }

                break;
        }
    }

    /**
     * Inner class, so it uses the fragment's getContext when loading images.
     */
    public class CarouselHolder implements BannerViewHolder<PersonalListBean.CarouselContent> {
        public ImageView imageView;

        @Override
        public View createView(Context context) {
            // One ImageView per banner page; onBind reuses the instance made here.
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            // An empty image URL leaves the view as it was, so a page with no image stays blank or
            // keeps an earlier image.
            if (!StringUtils2.isEmpty(data.carouselImg)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);//铺满
                // Banner images skip the memory cache but use the disk cache fully; FIT_XY
                // stretches them to the banner's size.
                Glide.with(getContext()).load(data.carouselImg).dontAnimate().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(imageView);
            }
        }
    }

    // 打印虚拟机堆内存上限信息
    public static void tryLazyLoad() {
        // Logs heap figures in megabytes; for example a maxMemory of 268435456 bytes divided by
        // 1048576 logs 256.
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // maxMemory is integer-divided, so any remainder under 1 MB is dropped.
        Logger.logErrorWithTag("MaxMemory:", Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
        Logger.logErrorWithTag("MemoryClass:", Long.toString(activityManager.getMemoryClass()));
        Logger.logErrorWithTag("LargeMemoryClass:", Long.toString(activityManager.getLargeMemoryClass()));
    }

    public static void logMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryInfo fills this object in place before its fields are read below.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        long totalMemory = mi.totalMem / 1024 / 1024;//系统总内存
        // The heap figure is kept as a double, so 12582912 bytes logs 12.0 rather than a rounded
        // number.
        double dalvikMemory = (double) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));//应用占用dalvik内存
        long availableMemory = mi.availMem / 1024 / 1024;//系统剩余内存
        boolean isLow = mi.lowMemory;//系统是否处于低内存运行
        long thresholdValue = mi.threshold / 1024 / 1024;//系统剩余内存低于此值时为低内存运行
        String msg = "系统总内存:" + totalMemory + "M\n" +
                "应用占用dalvik内存:" + dalvikMemory + "M\n" +
                "系统剩余内存:" + availableMemory + "M\n" +
                "系统是否处于低内存运行：" + isLow + "\n" +
                "系统剩余内存低于" + thresholdValue + "M时为低内存运行";
        // The same text goes to Logger and to LogUtils.writeLog, the latter with a fixed prefix
        // before it.
        Logger.logErrorWithTag("MemoryInfo", msg);
        LogUtils.writeLog("MemoryInfo", "updataConversionDraft error = " + msg);


    }

}
