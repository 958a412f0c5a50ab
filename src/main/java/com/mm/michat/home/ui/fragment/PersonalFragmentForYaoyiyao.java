/*
 * Shows the signed-in user's personal page: a profile header, two grids of menu items, an ad
 * carousel, switches for video, voice and chat pricing, and recharge and earnings sections.
 * initData first binds JSON cached in preferences, then fetches fresh data and binds it again
 * through bindData, which shows or hides each section by whether its data is present. bindData
 * uses the adapters built in initView, so initView must run before any bind. EventBus
 * subscriptions run from onCreate to onDestroy and either reload the data or patch price texts and
 * switches. Toggling a switch uploads the new state through updatePriceSetting, which puts the
 * switch back if the upload fails.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.widget.ObservableScrollView;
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
import unnamed.DemandPhotoDialog;
import unnamed.EmptyHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.FaceAuthOkEvent;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LineMenuAdapter;
import unnamed.LiveToMainTabEvent;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.PriceChangedEvent;
import unnamed.ScreenUtil;
import unnamed.SchemeUtils;
import unnamed.SettingApi;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * Acts as the checked-change listener for all three price switches and as the scroll listener that
 * fades the title bar in and out.
 */
public class PersonalFragmentForYaoyiyao extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener, ObservableScrollView.OnScrollListener {

    @BindView(R.id.cv_boxmenu)
    public CardView cvBoxmenu;
    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.cv_linemenu)
    public CardView cvLinemenu;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    @BindView(R.id.iveditdata)
    public ImageView ivedItdata;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;

    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;


    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;


    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;

    @BindView(R.id.cv_pricesetting)
    public CardView cvPricesetting;

    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;
    @BindView(R.id.soundhinttext)
    public TextView soundhinttext;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;

    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    @BindView(R.id.videohinttext)
    public TextView videohinttext;

    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;

    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;
    @BindView(R.id.ll_titleuserinfo)
    public LinearLayout llTitleuserinfo;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.cv_adbanner)
    public CardView cvAdbanner;

    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;

    @BindView(R.id.ll_charpricesetting)
    public RelativeLayout llCharpricesetting;
    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;
    @BindView(R.id.charhinttext)
    public TextView charhinttext;
    @BindView(R.id.Rechargeandfengge)
    public ImageView Rechargeandfengge;
    @BindView(R.id.av_Rechargeandwithdraw)
    public CardView avRechargeandwithdraw;
    @BindView(R.id.tvtitlenickename)
    public TextView tvTitlenickename;

    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;

    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;
    @BindView(R.id.ll_videopricesetting)
    public RelativeLayout llVideopricesetting;
    @BindView(R.id.ll_soundpricesetting)
    public RelativeLayout llSoundpricesetting;
    @BindView(R.id.osv_content)
    public ObservableScrollView osvContent;

    /**
     * Holds the last non-empty headpho that bindData applied, which is also saved into
     * UserSession.
     */
    public String headUrl;

    /**
     * Provides fetchPersonalList, which initData calls on every reload.
     */
    public SettingApi personalPresenter = new SettingApi();

    /**
     * Replaced by the server's boxmenu list in bindData. The box click handler reads scheme,
     * title, subtitle and icon from this list by adapter position.
     */
    public List<PersonalListBean.BoxMenuItem> boxMenuItems = new ArrayList<>();
    public BoxMenuAdapter boxMenuAdapter;
    /**
     * After bindData this holds the linemenu items followed by the linetwo items. The line click
     * handler reads it by adapter position.
     */
    public List<PersonalListBean.LineMenuItem> lineMenuItems = new ArrayList<>();
    public LineMenuAdapter lineMenuAdapter;

    /**
     * The banner click handler reads carouselUrl from this list at the clicked position, so it
     * must stay the same list that was handed to adbanner.setPages.
     */
    public List<PersonalListBean.CarouselContent> carouselContents = new ArrayList<>();
    /**
     * Null until the first successful bind. The click handlers read the price-permission flags and
     * the pay and exchange links from it, so clicks made before any data arrives fall through to
     * their defaults.
     */
    public PersonalListBean personalInfo;

    /**
     * Uploads the on/off state for video calls, voice calls and chat charging.
     */
    public UserApi priceSettingPresenter = new UserApi();
    public Unbinder unbinder;

    /**
     * True only between onViewCreated and onDestroyView. The PriceChangedEvent handler checks it
     * before writing to the price texts.
     */
    public boolean viewReady = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists and lasts until onDestroy, so each handler
        // has to guard on its own against views that are missing or unbound.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view fields to the view returned by the base class and keeps the Unbinder so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + PersonalFragmentForYaoyiyao.class.getName() + "====" + this.toString());
        return view;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_personalforyaoyiyao;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events keep arriving while the view is
        // destroyed and re-created.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields; resetting viewReady right after stops the price
        // handler from touching them until onViewCreated runs again.
        unbinder.unbind();
        viewReady = false;
        Logger.logDebug("onDestroyView" + PersonalFragmentForYaoyiyao.class.getName() + "====" + this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics page timing is keyed by the simple class name and starts in onResume, so
        // every pause closes the page that resume opened.
        MobclickAgent.onPageEnd(PersonalFragmentForYaoyiyao.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PersonalFragmentForYaoyiyao.class.getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EmptyHolder event) {
        // The detached check runs only on API 18 and above; on older devices the reload always
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
            return;
        }
        // Any non-null EmptyHolder triggers a full reload: the cached bind first, then the network
        // fetch.
        if (event != null) {
            initData();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getTab());

        // Drops the event while the host activity is finishing or destroyed. This check runs only
        // on API 18 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed())) {
            return;
        }
        if (liveToMainTabEvent == null) {
            return;
        }
        // Only the "me" tab reloads; switching to any other tab leaves the page as it is.
        if (liveToMainTabEvent.getTab().equals("me")) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PriceChangedEvent priceChangedEvent) {
        // Between onDestroyView and onDestroy the views are unbound, so the event is dropped.
        if (!viewReady) {
            return;
        }
        // A detached or hidden fragment also ignores price changes, on API 18 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        // A type of "voice" updates the sound price; any other type, video included, updates the
        // video price. The text is set exactly as the event carries it.
        if (priceChangedEvent.getType().equals("voice")) {
            tvSoundprice.setText(priceChangedEvent.getPrice());
        } else {
            tvVideoprice.setText(priceChangedEvent.getPrice());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChatSettingEvent chatSettingEvent) {
        // Hidden or detached fragments skip the switch sync on API 18 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
            return;
        }
        // A category of "1" targets the video switch and any other category the sound switch. A
        // value of "1" checks the switch and any other value unchecks it. updatePriceSetting posts
        // these events after a successful upload, so this handler also receives the state the user
        // just chose.
        if (chatSettingEvent != null) {
            // 如果是视频设置
            if ("1".equals(chatSettingEvent.getCategory())) {
                // 开启视频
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
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        // Any exception raised while starting the load is printed and ignored, and the avatar
        // keeps its current image. Unlike bindData, this path does not write the new head photo
        // into UserSession.
        try {
            // temp_midleheadpho
            Glide.with(getContext())
                    .load(faceAuthOkEvent.midHeadPho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.midHeadPho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lazyLoad() {
        initData();
    }

    @Override
    public void initData() {
        // The cached JSON stored under MY_PARAM_URL is bound first, so the page shows the previous
        // data before the network answers. An empty cache or a parse that yields null skips this
        // step.
        AppPreferences appPreferences = new AppPreferences(Constants.PREF_NAME);
        String temp = appPreferences.getStringWithDefault(ApiHosts.SettingApi.MY_PARAM_URL, "");
        if (!StringUtils2.isEmpty(temp)) {
            personalInfo = PersonalListBean.parseJsonData(temp);
            if (personalInfo != null) {
                bindData(personalInfo);
            }
        }
        // A successful fetch replaces personalInfo and binds again over the cached data. A failure
        // leaves whatever the cache showed.
        personalPresenter.fetchPersonalList(new HttpCallback2<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean result) {
                Logger.logDebugWithTag("personalFragment", android.R.attr.data);
                personalInfo = result;
                if (personalInfo != null) {
                    bindData(personalInfo);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });

    }

    @Override
    public void initView() {

        // Both grids use four columns with scrolling turned off in both directions, so they never
        // scroll on their own.
        GridLayoutManager boxgridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        GridLayoutManager linegridLayoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        // The adapters start on the empty initial lists. bindData fills them later through
        // setData, which is why initView must come before any bind.
        boxMenuAdapter = new BoxMenuAdapter(boxMenuItems, getContext());
        lineMenuAdapter = new LineMenuAdapter(lineMenuItems, getContext());
        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvBoxmenu.setLayoutManager(boxgridLayoutManager);
        rlvLinemenu.setLayoutManager(linegridLayoutManager);
        // Listeners are attached after the adapters exist, because initListeners calls
        // setOnItemClickListener on both of them.
        initListeners();
    }

    private void initListeners() {

        // boxmenuitem点击
        BoxMenuAdapter.OnBoxItemClickListener onBoxItemClickListener = new BoxMenuAdapter.OnBoxItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A negative position is ignored, so nothing is recorded or opened.
                if (position < 0) return;
                // When the item has chatInfo, the click is stored in a ChatRecord keyed by the
                // item id and the item is marked read. The navigation below runs either way.
                ChatRecord chatRecord = new ChatRecord();
                PersonalListBean.BoxMenuItem boxMenuItem = boxMenuAdapter.getItem(position);
                if (!StringUtils2.isEmpty(boxMenuItem.chatInfo)) {
                    chatRecord.type = boxMenuItem.id;
                    String tempString = boxMenuItem.chatInfo;
                    // The price is the text after the first comma in chatInfo; for example
                    // "abc,50" gives 50. Without a comma, indexOf returns -1, so the whole string
                    // is parsed. A tail that is not numeric gives 0.
                    String price = tempString.substring(tempString.indexOf(",") + 1, boxMenuItem.chatInfo.length());
                    chatRecord.time = StringUtils2.toInt(price);
                    chatRecord.isClick = true;
                    chatRecord.update();
                    boxMenuAdapter.markItemRead(position);
                }
                // Details are read from boxMenuItems rather than from the adapter item, which
                // relies on both holding the same order.
                String chatInfo = boxMenuItems.get(position).scheme;
                String title = boxMenuItems.get(position).title;
                String chatNickname = boxMenuItems.get(position).subtitle;
                String faceUrl = boxMenuItems.get(position).iconUrl;
                EventBus.getDefault().post(new RefreshUnReadEvent.Payload(true, 4));
                // SchemeUtils.schemeType classifies the item's scheme, and Navigator.openChat
                // receives that type together with the scheme, title, subtitle and icon.
                Navigator.openChat(getContext(), SchemeUtils.schemeType(chatInfo), chatInfo, title, chatNickname, faceUrl);
            }
        };

        // linemenuitem点击
        LineMenuAdapter.OnLineItemClickListener onLineItemClickListener = new LineMenuAdapter.OnLineItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) return;
                ChatRecord chatRecord = new ChatRecord();
                PersonalListBean.LineMenuItem lineMenuItem = lineMenuAdapter.getItem(position);
                if (!StringUtils2.isEmpty(lineMenuItem.chatInfo)) {
                    // This parses with Integer.valueOf, so a non-numeric tail such as "abc,x"
                    // throws NumberFormatException. The exception is caught and logged, the record
                    // and the read mark are skipped, and navigation still happens below.
                    try {
                        chatRecord.type = lineMenuItem.id;
                        String price = lineMenuItem.chatInfo.substring(lineMenuItem.chatInfo.indexOf(",") + 1, lineMenuItem.chatInfo.length());
                        chatRecord.time = Integer.valueOf(price);
                        chatRecord.isClick = true;
                        chatRecord.update();
                        lineMenuAdapter.markItemRead(position);
                    } catch (Exception e) {
                        Logger.logDebug(e.getMessage());
                    }
                }

                // As in the box handler, the details come from lineMenuItems at the same position,
                // which includes the appended linetwo rows.
                String chatInfo = lineMenuItems.get(position).scheme;
                String title = lineMenuItems.get(position).title;
                String chatNickname = lineMenuItems.get(position).subtitle;
                String faceUrl = lineMenuItems.get(position).iconUrl;
                EventBus.getDefault().post(new RefreshUnReadEvent.Payload(true, 4));
                Navigator.openChat(getContext(), SchemeUtils.schemeType(chatInfo), chatInfo, title, chatNickname, faceUrl);
            }
        };

        boxMenuAdapter.setOnItemClickListener(onBoxItemClickListener);
        lineMenuAdapter.setOnItemClickListener(onLineItemClickListener);
        adbanner.setBannerPageClickListener(new MZBannerView.OnBannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The clicked page's carouselUrl is routed through DeepLinkHandler.
                DeepLinkHandler.handleUrl(carouselContents.get(position).carouselUrl, getContext());
            }
        });

        // All three switches report to this fragment's onCheckedChanged, which tells them apart by
        // view id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);

        // Scroll positions feed onScrollChanged, which sets the title bar's opacity.
        osvContent.setOnScrollListener(this);

    }

    @OnClick({2131296616, R.id.lluserinfo, R.id.layout_earnedmoney, R.id.ll_yuebiyue, R.id.ll_soundpricesetting, R.id.ll_videopricesetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lluserinfo:
                // Opens the profile of the signed-in user, identified by UserSession.getUserid.
                Navigator2.openUserInfo(getContext(), UserSession.getUserid());
                break;
            case R.id.ll_soundpricesetting:
                // When can_set_price is "1" and set_price_link is non-empty, a non-cancelable
                // dialog opens and the break skips the price page. Its confirm button follows the
                // link. In every other case, an unbound personalInfo too, the price page opens
                // directly.
                if (personalInfo != null && !StringUtils2.isEmpty(personalInfo.can_set_price) && personalInfo.can_set_price.equals("1")) {
                    if (!StringUtils2.isEmpty(personalInfo.set_price_link)) {
                        final DemandPhotoDialog dialog = new DemandPhotoDialog(getContext());
                        dialog.setConfirmButton("去认证", new DemandPhotoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                DeepLinkHandler.handleUrl(personalInfo.set_price_link, getContext());
                            }
                        });
                        dialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCheckBox("", null);
                        dialog.setDemandText("未认证用户无法设置通话价格，请先去认证哦~");
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                    }
                }
                Navigator.openPriceSetting(getContext(), "sound");
                break;
            case R.id.ll_videopricesetting:
                // Same rule as the sound case. With can_set_price "1" and a non-empty
                // set_price_link, the dialog opens instead of the video price page.
                if (personalInfo != null && !StringUtils2.isEmpty(personalInfo.can_set_price) && personalInfo.can_set_price.equals("1")) {
                    if (!StringUtils2.isEmpty(personalInfo.set_price_link)) {
                        final DemandPhotoDialog dialog = new DemandPhotoDialog(getContext());
                        dialog.setConfirmButton("去认证", new DemandPhotoDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                DeepLinkHandler.handleUrl(personalInfo.set_price_link, getContext());
                            }
                        });
                        dialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCheckBox("", null);
                        dialog.setDemandText("未认证用户无法设置通话价格，请先去认证哦~");
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                    }
                }
                Navigator.openPriceSetting(getContext(), "video");
                break;
            case R.id.layout_earnedmoney:
                // Opens the exchange page at goexchange and passes exchangelog along. Nothing
                // happens when no data is bound or goexchange is empty.
                if (personalInfo != null && !StringUtils2.isEmpty(personalInfo.goexchange)) {
                    Navigator.openWebPage("兑换记录", "", personalInfo.goexchange, getContext(), personalInfo.exchangelog);
                }
                break;
            case R.id.ll_yuebiyue:
                // Follows the gopay link through DeepLinkHandler. Nothing happens when no data is
                // bound or the link is empty.
                if (personalInfo != null && !StringUtils2.isEmpty(personalInfo.gopay)) {
                    DeepLinkHandler.handleUrl(personalInfo.gopay, getContext());
                }
                break;
        }
    }

    /**
     * Starts at 30 raw pixels, and each bind replaces it with 30dp converted to pixels; for
     * example, at a density of 3 it becomes 90.
     */
    public int scrollThreshold = 30;


    /**
     * Opacity is |scrollY| / |threshold| × 255, cast to int. For example, with a threshold of 90
     * and scrollY 45 the result is 127, and at scrollY equal to the threshold it is 255. The same
     * value drives both the bar background and the white title text.
     */
    private void updateTitleAlpha(int scrollY, float threshold) {
        final int bacTransparence = (int) ((Math.abs(scrollY) / Math.abs(threshold)) * 255);
        // 设置顶部标题栏的背景色透明度
        rlTitlebar.getBackground().setAlpha(bacTransparence);
        tvTitlenickename.setTextColor(Color.argb(bacTransparence, 255, 255, 255));
    }

    @Override
    public void onScrollChanged(int dx, int dy, boolean isStart) {
        // While the scroll is not starting, positions at or below the threshold scale the opacity.
        // Positions above it pass (1, 1.0f), which gives 255 and a fully opaque bar. While it is
        // starting, only positions at or below the threshold update the bar; higher positions
        // leave the opacity unchanged.
        if (!isStart && dy <= scrollThreshold) {
            updateTitleAlpha(dy, scrollThreshold);
            return;
        }
        if (!isStart && dy > scrollThreshold) {
            updateTitleAlpha(1, 1.0f);
        } else if ((!isStart && dy > scrollThreshold) || !isStart && dy <= scrollThreshold) {
        } else if (isStart && dy <= scrollThreshold) {
            updateTitleAlpha(dy, scrollThreshold);
        }
    }

    /**
     * Called with cached data and again with fetched data. It returns at once when the base class
     * reports no view yet, because every step below writes to bound views and adapters.
     */
    public void bindData(PersonalListBean personalListBean) {
        if (personalListBean == null) {
            return;
        }
        if (!isViewCreated) {
            return;
        }

        if (personalListBean.boxmenu != null) {
            cvBoxmenu.setVisibility(View.VISIBLE);
            // The field is pointed at the server list, and the same list is handed to the adapter.
            boxMenuItems = personalListBean.boxmenu;
            boxMenuAdapter.setData(boxMenuItems);
        } else {
            cvBoxmenu.setVisibility(View.GONE);
        }
        if (personalListBean.linemenu != null) {
            cvLinemenu.setVisibility(View.VISIBLE);
            lineMenuItems = personalListBean.linemenu;
            lineMenuAdapter.setData(lineMenuItems);
        } else {
            cvLinemenu.setVisibility(View.GONE);
        }

        // 第二行数据
        if (personalListBean.linetwo != null) {
            // The second-row items are appended after the linemenu items, both to lineMenuItems
            // and to the adapter.
            lineMenuItems.addAll(personalListBean.linetwo);
            lineMenuAdapter.appendData(personalListBean.linetwo);
        }

        //广告栏
        if (personalListBean.carouselInfo != null && personalListBean.carouselInfo.carouselContentList != null && personalListBean.carouselInfo.carouselContentList.size() > 0) {
            carouselContents = personalListBean.carouselInfo.carouselContentList;
            if (personalListBean.carouselInfo.height > 0) {
                FrameLayout.LayoutParams ap = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), personalListBean.carouselInfo.height));
                adbanner.setLayoutParams(ap);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(carouselContents, new BannerHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return new BannerImageHolder();
                    }
                });

                // Auto-play with a 3000 ms delay starts only when there is more than one page, so
                // a single ad stays still.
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

        //价格设置
        if (!StringUtils2.isEmpty(personalListBean.videoprice) && !StringUtils2.isEmpty(personalListBean.soundprice)) {
            cvPricesetting.setVisibility(View.VISIBLE);
            tvVideoprice.setText(personalListBean.videoprice + MiChatApplication.coinName);
            tvSoundprice.setText(personalListBean.soundprice + MiChatApplication.coinName);
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            soundhinttext.setText(personalListBean.voicehinttext);
            videohinttext.setText(personalListBean.videohinttext);
            charhinttext.setText(personalListBean.charhinttext);
            if (!StringUtils2.isEmpty(personalListBean.colorhinttext)) {
                // Color.parseColor accepts forms such as "#RRGGBB". A value it cannot parse throws
                // IllegalArgumentException, and nothing here catches it.
                int colorInt = Color.parseColor(personalListBean.colorhinttext);
                soundhinttext.setTextColor(colorInt);
                videohinttext.setTextColor(colorInt);
                charhinttext.setTextColor(colorInt);
            }

            // The switches are shown only when both canvideo and canvoice are non-empty. Each one
            // is then checked only when its own flag is "1", and an empty ischarcharge leaves the
            // chat switch unchecked.
            if (!StringUtils2.isEmpty(personalListBean.canvideo) && !StringUtils2.isEmpty(personalListBean.canvoice)) {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);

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

                if (!StringUtils2.isEmpty(personalListBean.ischarcharge) && personalListBean.ischarcharge.equals("1")) {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                }
            } else {
                sbSoundpricecid.setVisibility(View.GONE);
                sbVideopricecid.setVisibility(View.GONE);
                sbCharpricecid.setVisibility(View.GONE);
            }
        } else {
            cvPricesetting.setVisibility(View.GONE);
        }
        // The chat-charge row is visible only when show_char_set is "1".
        if (!StringUtils2.isEmpty(personalListBean.show_char_set) && personalListBean.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.VISIBLE);
        } else {
            llCharpricesetting.setVisibility(View.GONE);
        }
        // A pay_or_exchange of "2" shows both recharge and earnings, "1" shows earnings only, and
        // any other value, empty included, shows recharge only.
        if (!StringUtils2.isEmpty(personalListBean.pay_or_exchange) && personalListBean.pay_or_exchange.equals("2")) {
            llYuebiyue.setVisibility(View.VISIBLE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            Rechargeandfengge.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalListBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
        } else {
            if (!StringUtils2.isEmpty(personalListBean.pay_or_exchange) && personalListBean.pay_or_exchange.equals("1")) {
                llYuebiyue.setVisibility(View.GONE);
                Rechargeandfengge.setVisibility(View.GONE);
                layoutEarnedmoney.setVisibility(View.VISIBLE);
                tvEarnedmoney.setText(personalListBean.earnedmoney);
                tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
            } else {
                layoutEarnedmoney.setVisibility(View.GONE);
                Rechargeandfengge.setVisibility(View.GONE);
                llYuebiyue.setVisibility(View.VISIBLE);
                tvRechargemoney.setText(personalListBean.rechargemoney);
                tvRechargemoneydesc.setText(personalListBean.rechargemoneydesc);
            }
        }

        // 左边用户信息
        if (tvUsernum == null) {
            return;
        }
        if (personalListBean != null && !StringUtils2.isEmpty(personalListBean.usernum)) {
            tvUsernum.setText("ID:" + personalListBean.usernum);
        }
        // An empty nickname falls back to usernum in both the header and the title bar.
        if (!StringUtils2.isEmpty(personalListBean.nickname)) {
            tvNickname.setText(personalListBean.nickname);
            tvTitlenickename.setText(personalListBean.nickname);
        } else {
            tvNickname.setText(personalListBean.usernum);
            tvTitlenickename.setText(personalListBean.usernum);
        }

        // 认证文字
        StringUtils2.setVerifyStyle(getContext(), personalListBean.verify_name, personalListBean.verify_color, rbLadyverify);

        //保存帮助中心的url
        if (!StringUtils2.isEmpty(personalListBean.helps_url)) {
            // The help centre URL is stored in the sysSetting preferences under "helps_url" only
            // when it is non-empty, so an empty value keeps the earlier one.
            AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
            appPreferences.putString("helps_url", personalListBean.helps_url);
        }
        // A non-empty head photo is saved to UserSession and loaded into the avatar. An empty one
        // clears the session value to "" and shows the default image.
        if (!StringUtils2.isEmpty(personalListBean.headpho)) {
            headUrl = personalListBean.headpho;
            UserSession.saveHeadpho(headUrl);
            UserSession.setHeadpho(headUrl);
            Glide.with(getContext())
                    .load(personalListBean.headpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveHeadpho("");
            UserSession.setHeadpho("");
        }

        // Each flag equal to "Y" shows its badge and the badge row. Nothing here hides a badge
        // again, so badges keep their layout or earlier visibility otherwise.
        if (personalListBean.vipInfo != null) {
            if (!StringUtils2.isEmpty(personalListBean.vipInfo.yellow) && personalListBean.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(personalListBean.vipInfo.blue) && personalListBean.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(personalListBean.vipInfo.purple) && personalListBean.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
            if (!StringUtils2.isEmpty(personalListBean.vipInfo.red) && personalListBean.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            }
        }

        //设置layout滑动状态改变
        scrollThreshold = ScreenUtil.dpToPx(getContext(), 30.0F);
        rlTitlebar.getBackground().setAlpha(0);
        tvTitlenickename.setTextColor(Color.argb(0, 255, 255, 255));
    }

    /**
     * Creates one ImageView per banner page and loads the page's carouselImg into it. An empty
     * image URL leaves the view blank. Glide uses the enclosing fragment's context, and the load
     * skips the memory cache but keeps the disk cache.
     */
    public class BannerImageHolder implements BannerViewHolder<PersonalListBean.CarouselContent> {
        public ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            if (!StringUtils2.isEmpty(data.carouselImg)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext())
                        .load(data.carouselImg)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(imageView);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps each switch to a category, "1" for video, "0" for voice and "2" for chat charging,
        // and to a value of "1" when the switch is checked or "0" when it is not.
        switch (buttonView.getId()) {
            case R.id.sb_videopricecid: {
                if (isChecked) {
                    updatePriceSetting("1", "1");
                } else {
                    updatePriceSetting("1", "0");
                }
                break;
            }
            case R.id.sb_soundpricecid: {
                if (isChecked) {
                    updatePriceSetting("0", "1");
                } else {
                    updatePriceSetting("0", "0");
                }
                break;
            }
            case R.id.sb_charpricecid: {
                if (isChecked) {
                    updatePriceSetting("2", "1");
                } else {
                    updatePriceSetting("2", "0");
                }
                break;
            }
        }

    }

    /**
     * Category "1" uploads the video state, "0" the voice state, and any other category the
     * chat-charge state. On success, video and voice post a ChatSettingEvent so subscribers sync,
     * and all three show a toast. On failure, the switch goes back to the opposite of value, and
     * the toast shows the network message when errorCode is -1 or the server message otherwise.
     */
    private void updatePriceSetting(String category, final String value) {
        if ("1".equals(category)) {

            priceSettingPresenter.uploadCanVideo(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    String success;
                    if ("1".equals(value)) {
                        EventBus.getDefault().post(new ChatSettingEvent("1", "1"));
                        success = "视频上线成功";
                    } else {
                        EventBus.getDefault().post(new ChatSettingEvent("1", "0"));
                        success = "视频下线成功";
                    }
                    Logger.logWarn(result);
                    ToastUtils2.sendPlainMessage(success);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.logWarn(errorMsg);
                    // Once the page is left, unbinding has cleared the switches and none is put back.
                    if (sbVideopricecid != null) {
                        // A value of "1" means the user turned the switch on, so the revert turns
                        // it off again, and the reverse for "0".
                        if ("1".equals(value)) {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errorMsg);
                    }
                }
            });
        } else if ("0".equals(category)) {
            // Voice follows the same success and failure path as video, with category "0" in the
            // posted event.
            priceSettingPresenter.uploadCanVoice(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    String success;
                    if ("1".equals(value)) {
                        EventBus.getDefault().post(new ChatSettingEvent("0", "1"));
                        success = "语音上线成功";
                    } else {
                        EventBus.getDefault().post(new ChatSettingEvent("0", "0"));
                        success = "语音下线成功";
                    }
                    Logger.logWarn(result);
                    ToastUtils2.sendPlainMessage(success);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.logWarn(errorMsg);
                    if (sbSoundpricecid != null) {
                        if ("1".equals(value)) {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errorMsg);
                    }
                }
            });
        } else {
            // Chat charging posts no ChatSettingEvent and logs nothing; it only toasts on success
            // and reverts the switch on failure.
            priceSettingPresenter.uploadCharCharge(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String result) {
                    String success;
                    if ("1".equals(value)) {
                        success = "聊天收费开启";
                    } else {
                        success = "聊天收费关闭";
                    }
                    ToastUtils2.sendPlainMessage(success);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    if (sbCharpricecid != null) {
                        if ("1".equals(value)) {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static PersonalFragmentForYaoyiyao newInstance() {
        Bundle args = new Bundle();
        PersonalFragmentForYaoyiyao fragment = new PersonalFragmentForYaoyiyao();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on, the PriceChangedEvent handler may write to the price texts.
        viewReady = true;
    }

    /**
     * Logs system memory in whole megabytes using integer division; for example, 3,221,225,472
     * bytes prints 3072M. The app's Dalvik figure uses double division, so it keeps its fraction.
     */
    public static void logMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        Log.e("Memory", "系统总内存:" + info.totalMem / (1024 * 1024) + "M");
        Log.e("Memory", "应用占用dalvik内存:" + Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024) + "M");
        Log.e("Memory", "系统剩余内存:" + info.availMem / (1024 * 1024) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + info.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + info.threshold / (1024 * 1024) + "M" + "时为低内存运行");
    }

    /**
     * Logs the maximum heap in megabytes along with the device's normal and large memory classes;
     * it loads nothing.
     */
    public static void tryLazyLoad() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        Log.e("MaxMemory:", Long.toString(maxMemory / (1024 * 1024)));

        ActivityManager am = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(am.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(am.getLargeMemoryClass()));
    }

}
