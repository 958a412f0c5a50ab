/*
 * Builds the signed-in user's personal page from a PersonalListBean: profile header, a balance or
 * earnings panel, a grid menu, two line menus, an ad carousel, and switches for voice, video and
 * chat charging. initData binds the copy cached in preferences under MY_PARAM_URL first, then
 * requests fresh data and binds again through bindPersonalData. bindPersonalData swaps the lists
 * that the adapters and the click listeners from initView both read, so a tap always indexes the
 * list on screen. A switch change goes to updateChatPriceSwitch, which uploads the value and, for
 * voice and video, posts a ChatSettingEvent on success; on failure it flips the switch back.
 * EventBus subscribers, registered from onCreate to onDestroy, reload the data or patch switches,
 * prices and the avatar in place.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.mm.michat.personal.model.PersonalListBean.BoxMenuItem;
import com.mm.michat.personal.model.PersonalListBean.CarouselContent;
import com.mm.michat.personal.model.PersonalListBean.LineMenuItem;
import com.mm.michat.personal.model.PersonalListBean.VipInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.BoxMenuAdapter;
import unnamed.ChatPriceModel;
import unnamed.ChatSettingEvent;
import unnamed.ConfirmDialog;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import unnamed.DemandPhotoDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.FaceAuthOkEvent;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LineMenuAdapter2;
import unnamed.LiveToMainTabEvent;
import unnamed.Logger;
import unnamed.MenuDividerDecoration;
import unnamed.MenuRedPointRecord;
import unnamed.Navigator;
import unnamed.PersonalRefreshEvent;
import unnamed.PriceChangedEvent;
import unnamed.SchemeUtils;
import unnamed.ScreenUtil;
import unnamed.SettingApi;
import unnamed.StatReporter;
import unnamed.StringUtil;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtil;
import unnamed.UserInfoNavigator;
import unnamed.UserSession;

/**
 * Implements OnCheckedChangeListener so the voice, video and chat switches all report to the one
 * onCheckedChanged below, which tells them apart by view id.
 */
public class PersonalFragmentForTangliao extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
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
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;
    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;
    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.rl_boxmenu)
    public RelativeLayout rlBoxmenu;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    @BindView(R.id.rl_linemenu)
    public RelativeLayout rlLinemenu;
    @BindView(R.id.rl_linemenu2)
    public RelativeLayout rlLinemenu2;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlvLinemenu2;
    @BindView(R.id.tv_setting)
    public TextView tvSetting;
    /**
     * Created in initView around the initial empty lists. bindPersonalData later hands each
     * adapter a new list through setData.
     */
    public BoxMenuAdapter boxMenuAdapter;
    public LineMenuAdapter2 lineMenuAdapter;
    public LineMenuAdapter2 lineMenuAdapter2;
    /**
     * Status-bar height in pixels, passed in through newInstance and read back in initView to size
     * the top background view.
     */
    public int statusHeight = 0;
    @BindView(R.id.btn_editdata)
    public RoundButton btnEditdata;
    @BindView(R.id.rl_adbanner)
    public RelativeLayout rlAdbanner;
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.tv_charge_hint)
    public RoundButton tvChargeHint;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    @BindView(R.id.ll_videopricesetting)
    public RelativeLayout llVideopricesetting;
    @BindView(R.id.videohinttext)
    public TextView videohinttext;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;
    @BindView(R.id.ll_soundpricesetting)
    public RelativeLayout llSoundpricesetting;
    @BindView(R.id.soundhinttext)
    public TextView soundhinttext;
    @BindView(R.id.charhinttext)
    public TextView charhinttext;
    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;
    @BindView(R.id.ll_charpricesetting)
    public RelativeLayout llCharpricesetting;
    @BindView(R.id.ll_lady_pricesetting)
    public LinearLayout llLadyPricesetting;

    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bound views.
     */
    public Unbinder unbinder;
    /**
     * True from onViewCreated to onDestroyView. The ChatSettingEvent and PriceChangedEvent
     * handlers return early while it is false, because events can still arrive after the views are
     * unbound.
     */
    public boolean isViewReady = false;

    /**
     * presenter loads the page data, and chatPriceModel uploads the state of each charge switch.
     */
    public SettingApi presenter = new SettingApi();
    public ChatPriceModel chatPriceModel = new ChatPriceModel();
    /**
     * Most recent data passed to bindPersonalData, or the value of the last successful fetch. It
     * stays null until the cache or the network supplies data, and the click handlers check for
     * that.
     */
    public PersonalListBean personalListBean;


    /**
     * Each list is replaced by reference in bindPersonalData. The menu and banner listeners read
     * these fields at tap time, so a position maps to the list the adapter is showing.
     */
    public List<BoxMenuItem> boxMenuItems = new ArrayList<>();
    public List<LineMenuItem> lineMenuItems = new ArrayList<>();
    public List<LineMenuItem> lineMenuItems2 = new ArrayList<>();
    public List<CarouselContent> carouselContents = new ArrayList<>();

    /**
     * Avatar URL from the last bind that had a non-empty headpho.
     */
    public String headUrl;

    /**
     * The height is stored under "STATUS_HIGH", and initView reads it back with getArguments(), so
     * this fragment has to be created through this factory.
     */
    public static PersonalFragmentForTangliao newInstance(int statusHeight) {
        Bundle bundle = new Bundle();
        bundle.putInt("STATUS_HIGH",statusHeight);
        PersonalFragmentForTangliao fragment = new PersonalFragmentForTangliao();
        //用Bundle携带数据
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the page through initData, the same path the refresh events use.
     */
    @Override
    public void lazyLoad() {
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding straight after the base view is built fills the @BindView fields. The Unbinder
        // is kept so onDestroyView can release them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        Logger.debug((Object) ("onCreateView" + PersonalFragmentForTangliao.class.getName() + "====" + this.toString()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewReady = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are cleared. Resetting isViewReady makes late events skip
        // their view updates.
        unbinder.unbind();

        isViewReady = false;

        Logger.debug((Object) ("onDestroyView" + PersonalFragmentForTangliao.class.getName() + "====" + this.toString()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing for analytics under the class's simple name. onPause ends it under
        // the same name so the two calls pair up.
        MobclickAgent.onPageStart(PersonalFragmentForTangliao.class.getSimpleName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PersonalFragmentForTangliao.class.getSimpleName());
    }


    @Override
    public int getContentView() {
        // Layout whose ids the @BindView fields refer to.
        return R.layout.fragment_personal2;
    }

    @Override
    public void initData() {

        // The cached JSON is bound first so the page shows the last known state before the network
        // answers. If the string is empty, or parseJsonData returns null, nothing is bound at this
        // step.
        AppPreferences sp = new AppPreferences(Constants.USER_CACHE);
        String personalBeanStr = sp.getStringWithDefault(ApiHosts.SettingApi.MY_PARAM_URL, "");
        if (!StringUtil.isEmpty(personalBeanStr)) {
            PersonalListBean personalBean = PersonalListBean.parseJsonData(personalBeanStr);
            this.personalListBean = personalBean;
            if (this.personalListBean != null)
                bindPersonalData(this.personalListBean);
        }

        // Errors are ignored, so whatever the cache bound stays on screen. On success
        // personalListBean is overwritten even with null, but only non-null data rebinds the
        // views.
        presenter.fetchPersonalList(new HttpCallback2<PersonalListBean>() {
            @Override
            public void onFail(int errorCode, String e) {
            }

            @Override
            public void onSuccess(PersonalListBean data) {

                Logger.debug((Object) ("personalFragment" + data));


                personalListBean = data;
                if (personalListBean != null)
                    bindPersonalData(personalListBean);
            }

        });
    }

    @Override
    public void initView() {
        // The same value is used as the view's height and as its top padding. For example, 72 px
        // gives a 72 px strip whose content starts below the padding.
        statusHeight = getArguments().getInt("STATUS_HIGH");
        LinearLayout.LayoutParams pavatar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
        ivStatusbg.setLayoutParams(pavatar);
        ivStatusbg.setPadding(0, statusHeight, 0, 0);

        // Vertical scrolling is turned off on both line-menu managers, so these lists never scroll
        // by themselves.
        final LinearLayoutManagerWrapper linearManagerLine = new LinearLayoutManagerWrapper(getContext(), OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        final LinearLayoutManagerWrapper linearManagerLine2 = new LinearLayoutManagerWrapper(getContext(), OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Lays the box menu out in four columns, with scrolling turned off in both directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {
            //再写一个GridLayoutmanager把两个方法禁掉，哈哈，永远都不能滑动了

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Each adapter wraps the current field list. Until bindPersonalData runs, these lists are
        // the empty ones from the field initialisers.
        boxMenuAdapter = new BoxMenuAdapter(boxMenuItems, getContext());
        lineMenuAdapter = new LineMenuAdapter2(lineMenuItems, getContext());
        lineMenuAdapter2 = new LineMenuAdapter2(lineMenuItems2, getContext());
        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvLinemenu2.setAdapter(lineMenuAdapter2);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        rlvLinemenu.setLayoutManager(linearManagerLine);
        rlvLinemenu2.setLayoutManager(linearManagerLine2);


        // Each line menu gets its own divider, built from a #e5e5e5 colour and from 0.5 dp and 12
        // dp converted to pixels for this screen.
        RecyclerView.ItemDecoration itemDecoration = new MenuDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12), 0);
        RecyclerView.ItemDecoration itemDecoration2 = new MenuDividerDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12), 0);
        rlvLinemenu.addItemDecoration(itemDecoration);
        rlvLinemenu2.addItemDecoration(itemDecoration2);
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Listeners are attached last because they call methods on the adapters and the banner
        // created above.
        initListeners();
    }

    private void initListeners() {
        BoxMenuAdapter.OnItemClickListener boxMenuClickListener = new BoxMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A negative position, such as RecyclerView's NO_POSITION of -1, is ignored.
                if (position < 0)
                    return;

                // Records the menu's red dot as read, keyed by item id, with the count taken from
                // redPoint.
                MenuRedPointRecord record = new MenuRedPointRecord();
                BoxMenuItem boxMenuItem = boxMenuAdapter.getItem(position);

                // Reports the tap by item name before any navigation.
                StatReporter.getInstance().reportClick(boxMenuItem.name);

                // Box items clear their dot whenever redPoint is non-empty. The line menus below
                // also require the text "red" in it.
                if (!StringUtil.isEmpty(boxMenuItem.redPoint)) {
                    record.menuId = boxMenuItem.id;
                    // The unread count is the text after the first comma of redPoint, so "x,3"
                    // stores 3. With no comma the whole string is parsed, and a non-numeric value
                    // gives 0.
                    record.count = StringUtils2.toInt(boxMenuItem.redPoint.substring(boxMenuItem.redPoint.indexOf(",") + 1, boxMenuItem.redPoint.length()));
                    record.isRead = true;
                    record.update();

                    // Removes the dot from the item on screen, and update() stores the read state.
                    boxMenuAdapter.clearRedPoint(position);
                }

                // Reads from boxMenuItems, the same list that bindPersonalData gave to
                // boxMenuAdapter.
                String actionUrl = boxMenuItems.get(position).url;
                String iconName = boxMenuItems.get(position).name;

                String recordNumClass = boxMenuItems.get(position).recordNumClass;
                String recordNum = boxMenuItems.get(position).recordNum;

                // Asks unread counters to refresh. Here the event is posted before navigating,
                // while the line menus post it afterwards.
                EventBus.getDefault().post(new RefreshUnReadEvent.UnreadRefresh(true, 4));
                // SchemeUtils.schemeType derives the link kind from the URL, and Navigator uses it
                // with the name and record fields to open the item.
                Navigator.openMenuItem(getContext(), SchemeUtils.schemeType(actionUrl), actionUrl, iconName, recordNumClass, recordNum);
            }
        };

        LineMenuAdapter2.OnItemClickListener lineMenuClickListener = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0)
                    return;
                MenuRedPointRecord record = new MenuRedPointRecord();
                // Statistics and the red dot use the adapter's item, while the URL and record
                // fields below come from lineMenuItems at the same position.
                LineMenuItem lineMenuItem2 = lineMenuAdapter.getItem(position);
                StatReporter.getInstance().reportClick(lineMenuItem2.name);
                // Marks the dot read only when redPoint contains "red". For "red,5" the text after
                // the first comma is parsed, so 5 is stored as the count.
                if (!StringUtil.isEmpty(lineMenuItem2.redPoint) && lineMenuItem2.redPoint.contains("red")) {
                    record.menuId = lineMenuItem2.id;
                    record.count = StringUtils2.toInt(lineMenuItem2.redPoint.substring(lineMenuItem2.redPoint.indexOf(",") + 1, lineMenuItem2.redPoint.length()));
                    record.isRead = true;
                    record.update();
                    lineMenuAdapter.clearRedPoint(position);
                }
                String actionUrl = lineMenuItems.get(position).url;
                String iconName = lineMenuItems.get(position).name;

                String recordNumClass = lineMenuItems.get(position).recordNumClass;
                String recordCount = lineMenuItems.get(position).recordNum;

                if ("in://lockaccount".equals(actionUrl)) {
                    LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                    lockSelfAccountDialog.show2(getChildFragmentManager());
                } else {
                    Navigator.openMenuItem(getContext(), SchemeUtils.schemeType(actionUrl), actionUrl, iconName, recordNumClass, recordCount);
                }
                // Posted after the menu action, whether the dialog or the navigator ran.
                EventBus.getDefault().post(new RefreshUnReadEvent.UnreadRefresh(true, 4));
            }
        };
        // Same handling as the first line menu, but reading lineMenuAdapter2 and lineMenuItems2 so
        // positions match the second list.
        LineMenuAdapter2.OnItemClickListener lineMenu2ClickListener = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0)
                    return;
                MenuRedPointRecord record = new MenuRedPointRecord();
                LineMenuItem lineMenuItem2 = lineMenuAdapter2.getItem(position);
                StatReporter.getInstance().reportClick(lineMenuItem2.name);
                if (!StringUtil.isEmpty(lineMenuItem2.redPoint) && lineMenuItem2.redPoint.contains("red")) {
                    record.menuId = lineMenuItem2.id;
                    record.count = StringUtils2.toInt(lineMenuItem2.redPoint.substring(lineMenuItem2.redPoint.indexOf(",") + 1, lineMenuItem2.redPoint.length()));
                    record.isRead = true;
                    record.update();
                    lineMenuAdapter2.clearRedPoint(position);
                }
                String actionUrl = lineMenuItems2.get(position).url;
                String iconName = lineMenuItems2.get(position).name;

                String recordNumClass = lineMenuItems2.get(position).recordNumClass;
                String recordCount = lineMenuItems2.get(position).recordNum;

                if ("in://lockaccount".equals(actionUrl)) {
                    LockSelfAccountDialog lockSelfAccountDialog = new LockSelfAccountDialog();
                    lockSelfAccountDialog.show2(getChildFragmentManager());
                } else {
                    Navigator.openMenuItem(getContext(), SchemeUtils.schemeType(actionUrl), actionUrl, iconName, recordNumClass,  recordCount);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.UnreadRefresh(true, 4));
            }
        };

        boxMenuAdapter.setOnItemClickListener(boxMenuClickListener);
        lineMenuAdapter.setOnItemClickListener(lineMenuClickListener);
        lineMenuAdapter2.setOnItemClickListener(lineMenu2ClickListener);

        // Opens the deep link of the tapped page. bindPersonalData sets carouselContents together
        // with the banner pages, so the positions match.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {

                DeepLinkHandler.open(carouselContents.get(position).carouselUrl, getContext());

            }
        });
        // The fragment itself handles all three switches in onCheckedChanged.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);
    }

    /**
     * Reloads the page through initData when a PersonalRefreshEvent arrives. The isDetached check
     * runs only on API 18 and above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PersonalRefreshEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached()) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        initData();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps each switch to a chat type code and a value: "0" is voice, "1" is video, "2" is
        // chat charging; "1" means on and "0" means off. For example, turning video off calls
        // updateChatPriceSwitch("1", "0").
        switch (buttonView.getId()) {
            case R.id.sb_soundpricecid:
                //语音
                if (isChecked) {
                    updateChatPriceSwitch("0", "1");
                } else {
                    updateChatPriceSwitch("0", "0");
                }

                break;
            case R.id.sb_videopricecid:
                //视频
                if (isChecked) {
                    updateChatPriceSwitch("1", "1");
                } else {
                    updateChatPriceSwitch("1", "0");
                }


                break;
            case R.id.sb_charpricecid:
                //纯聊
                if (isChecked) {
                    updateChatPriceSwitch("2", "1");
                } else {
                    updateChatPriceSwitch("2", "0");
                }


                break;
            default:
                break;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final ChatSettingEvent event) {
        if (!isViewReady) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        if (event == null) {
            return;
        }
        // Type "1" drives the video switch, and every other type, including "0", drives the voice
        // switch. A value of "1" checks the switch and anything else unchecks it.
        if ("1".equals(event.getType())) {
            if ("1".equals(event.getValue())) {
                sbVideopricecid.setCheckedImmediatelyNoEvent(true);
            } else {
                sbVideopricecid.setCheckedImmediatelyNoEvent(false);
            }
        } else {
            if ("1".equals(event.getValue())) {
                sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
            } else {
                sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
            }
        }
    }

    /**
     * Picks the upload by chat type: "1" video, "0" voice, and any other value chat charging.
     * Voice and video successes post a ChatSettingEvent, while chat charging only shows a toast.
     * Every failure sets the switch back to the opposite of the value sent.
     */
    private void updateChatPriceSwitch(final String chatType, final String value) {
        if ("1".equals(chatType)) {
            chatPriceModel.uploadCanVideo(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    String toast;
                    if ("1".equals(value)) {
                        // Tells other subscribers, including this fragment's own handler, that
                        // video is now on.
                        EventBus.getDefault().post(new ChatSettingEvent("1", "1"));
                        toast = "视频上线成功";
                    } else {
                        EventBus.getDefault().post(new ChatSettingEvent("1", "0"));
                        toast = "视频下线成功";
                    }
                    Logger.info(data);
                    ToastUtil.showShort(toast);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.info(errMsg);
                    // Once the page is left, unbinding has cleared the switches and none is put back.
                    if (sbVideopricecid != null) {
                        if ("1".equals(value)) {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }

                    // An error code of -1 gets a fixed network toast, and any other code shows the
                    // server's message.
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errMsg);
                    }
                }
            });
        } else if ("0".equals(chatType)) {
            chatPriceModel.uploadCanVoice(value, new HttpCallback2<String>() {

                @Override
                public void onSuccess(String data) {
                    String toast;
                    if ("1".equals(value)) {
                        EventBus.getDefault().post(new ChatSettingEvent("0", "1"));
                        toast = "语音上线成功";
                    } else {
                        EventBus.getDefault().post(new ChatSettingEvent("0", "0"));
                        toast = "语音下线成功";
                    }
                    Logger.info(data);
                    ToastUtil.showShort(toast);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.info(errMsg);
                    // Puts the voice switch back to its state before the tap. Because of the null
                    // check, a failure after the view is gone skips this step.
                    if (sbSoundpricecid != null) {
                        if ("1".equals(value)) {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }

                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(errMsg);
                    }
                }
            });
        } else {
            // Chat charging posts no ChatSettingEvent, so other screens are not told about this
            // switch.
            chatPriceModel.uploadCharCharge(value, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String data) {
                    String toast;
                    if ("1".equals(value)) {
                        toast = "聊天收费开启";

                    } else {
                        toast = "聊天收费关闭";
                    }
                    ToastUtil.showShort(toast);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // Reverts the chat switch, as the other failure paths do for their switches.
                    if (sbCharpricecid != null) {
                        if ("1".equals(value)) {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }

                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (errCode == -11) {
                        try {
                            String link = "";
                            String content = "";
                            String tips = "";
                            JsonParser parser = new JsonParser();
                            JsonElement jsonObject = parser.parse(errMsg);
                            if (jsonObject != null && jsonObject.isJsonObject()) {
                                JsonObject obj = parser.parse(errMsg).getAsJsonObject();
                                content = obj.has("content") ? obj.get("content").getAsString() : "";
                                tips = obj.has("tips") ? obj.get("tips").getAsString() : "";
                                link = obj.has("link") ? obj.get("link").getAsString() : "";
                            }
                            showHintDialog("提示", content, tips, link);
                        } catch (Exception e) {
                            showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        showShortToast(errMsg);
                    }
                }
            });
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent liveToMainTabEvent) {
        Logger.error("onEventBus liveToMainTabEvent  positon  = " + liveToMainTabEvent.getPosition());
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
                return;
            }
        }
        if (liveToMainTabEvent == null) {
            return;
        }
        if (liveToMainTabEvent.getPosition().equals("me")) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PriceChangedEvent event) {
        if (!isViewReady) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        if (event.getType().equals("voice")) {
            tvSoundprice.setText(event.getPrice());
        } else {
            tvVideoprice.setText(event.getPrice());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {

        try {
            Glide.with(getContext())
                    .load(faceAuthOkEvent.tempMiddleHeadpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);

            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.tempMiddleHeadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one PersonalListBean to every section. Each section is shown when its data is
     * present and hidden when it is not. initData can call this twice in a row, once with cached
     * and once with fresh data, so each step sets visibility both ways.
     */
    public void bindPersonalData(PersonalListBean personalBean) {

        if (personalBean == null) {
            return;
        }

        // Returns while isViewCreated is false, so data that arrives before the views exist is not
        // bound.
        if (!this.isViewCreated) {
            return;
        }

        if (personalBean.boxmenu != null) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            // Assigning the field as well as calling setData keeps the box menu listener reading
            // the same list the adapter shows.
            boxMenuItems = personalBean.boxmenu;
            boxMenuAdapter.setData(boxMenuItems);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }

        if (personalBean.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);
            lineMenuItems = personalBean.linemenu;
            lineMenuAdapter.setData(lineMenuItems);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }

        if (personalBean.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            lineMenuItems2 = personalBean.linetwo;
            lineMenuAdapter2.setData(lineMenuItems2);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }
        // The banner needs a non-empty list and a positive height. The height is given in dp and
        // converted to pixels; for example, 120 becomes 120 dp at full width.
        if (personalBean.carouselInfo != null && personalBean.carouselInfo.carouselContentList != null && personalBean.carouselInfo.carouselContentList.size() > 0) {
            carouselContents = personalBean.carouselInfo.carouselContentList;
            if (personalBean.carouselInfo.height > 0) {
                RelativeLayout.LayoutParams pavatar = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), personalBean.carouselInfo.height));
                adbanner.setLayoutParams(pavatar);

                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(carouselContents, new BannerHolderCreator() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CarouselViewHolder();
                    }
                });

                // Autoplay runs only with two or more pages, turning every 3000 ms. A single page
                // stays still.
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

        //调价
        if (!StringUtil.isEmpty(personalBean.videoprice) && !StringUtil.isEmpty(personalBean.soundprice)) {
            llLadyPricesetting.setVisibility(View.VISIBLE);
            tvVideoprice.setText(personalBean.videoprice + MiChatApplication.coinName);
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            tvSoundprice.setText(personalBean.soundprice + MiChatApplication.coinName);
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            soundhinttext.setText(personalBean.voicehinttext);
            videohinttext.setText(personalBean.videohinttext);
            charhinttext.setText(personalBean.charhinttext);
            // An empty or missing colorhinttext keeps the hints' colour; a given one must be a
            // color string that Color.parseColor accepts, such as "#RRGGBB".
            if (!StringUtil.isEmpty(personalBean.colorhinttext)) {
                int hintTextColor = Color.parseColor(personalBean.colorhinttext);
                soundhinttext.setTextColor(hintTextColor);
                videohinttext.setTextColor(hintTextColor);
                charhinttext.setTextColor(hintTextColor);
            }

            // The switches appear only when canvideo and canvoice are both non-empty. With
            // show_call_switch "1", the voice and video states come from canvoice and canvideo.
            // Otherwise those two become INVISIBLE and keep their space, while the chat switch
            // stays visible.
            if (!StringUtil.isEmpty(personalBean.canvideo) && !StringUtil.isEmpty(personalBean.canvoice)) {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);
                //0关闭  1 开启
                if (!StringUtil.isEmpty(personalBean.show_call_switch) && personalBean.show_call_switch.equals("1")) {
                    if (!StringUtil.isEmpty(personalBean.canvoice) && personalBean.canvoice.equals("1")) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    }
                    if (!StringUtil.isEmpty(personalBean.canvideo) && personalBean.canvideo.equals("1")) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    }


                }else {
                    sbSoundpricecid.setVisibility(View.INVISIBLE);
                    sbVideopricecid.setVisibility(View.INVISIBLE);
                }
                // The chat switch state follows ischarcharge: "1" is on and anything else,
                // including empty, is off.
                if (!StringUtil.isEmpty(personalBean.ischarcharge) && personalBean.ischarcharge.equals("1")) {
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
            llLadyPricesetting.setVisibility(View.GONE);
        }

        //聊天免费的时候不显示设置聊天费用的入口;
        if (!StringUtil.isEmpty(personalBean.show_char_set) && personalBean.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.VISIBLE);
        } else {
            llCharpricesetting.setVisibility(View.GONE);
        }

        //模式配置
        if (!StringUtil.isEmpty(personalBean.pay_or_exchange) && personalBean.pay_or_exchange.equals("1")) {
            llYuebiyue.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalBean.earnedmoneydesc);

        } else {
            layoutEarnedmoney.setVisibility(View.GONE);
            llYuebiyue.setVisibility(View.VISIBLE);
            tvRechargemoney.setText(personalBean.rechargemoney);
            tvRechargemoneydesc.setText(personalBean.rechargemoneydesc);
        }

        // If tvUsernum is null, the views are unbound, so the rest of the binding is skipped.
        if (tvUsernum == null) {
            return;
        }

        if (personalBean != null && !StringUtil.isEmpty(personalBean.usernum)) {
            tvUsernum.setText("ID:" + personalBean.usernum);
        }

        // A hint longer than two characters widens the label to 65 px per character. For example,
        // a length of 4 gives 260 px, while a length of 2 keeps the layout's width.
        if (!StringUtil.isEmpty(personalBean.first_pay_hint)) {
            RelativeLayout.LayoutParams iconLayoutParam = (RelativeLayout.LayoutParams) tvChargeHint.getLayoutParams();
            int length = StringUtil.getLength(personalBean.first_pay_hint);
            if (length > 2 ) {
                iconLayoutParam.width = 65 * length;
            }

            tvChargeHint.setLayoutParams(iconLayoutParam);
            tvChargeHint.setText(personalBean.first_pay_hint);
        }

        // With no nickname, the user number is shown in its place.
        if (!StringUtil.isEmpty(personalBean.nickname)) {
            tvNickname.setText(personalBean.nickname);
        } else {
            tvNickname.setText(personalBean.usernum);
        }
        StringUtil.setVerifyLabel(getContext(), personalBean.verify_name, personalBean.verify_color, rbLadyverify);


        // Stores the help link in the sysSetting preferences, but only when the server sends one.
        if (!StringUtil.isEmpty(personalBean.helps_url)) {
            AppPreferences sp = new AppPreferences(AppPreferences.sysSetting);
            sp.putString("helps_url", personalBean.helps_url);
        }

        // A non-empty headpho is given to both UserSession calls and loaded at high priority, with
        // the default head shown on error. Without one, both calls receive an empty string.
        if (!StringUtil.isEmpty(personalBean.headpho)) {
            headUrl = personalBean.headpho;
            UserSession.saveHeadpho(headUrl);
            UserSession.setHeadpho(headUrl);
            Glide.with(getContext())
                    .load(personalBean.headpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveHeadpho("");
            UserSession.setHeadpho("");
        }


        // Each colour flag equal to "Y" shows its badge and makes llCarmen visible. This method
        // only ever shows llCarmen, never hides it.
        VipInfo vipInfo = personalBean.vipInfo;
        if (vipInfo != null) {
            if (!StringUtil.isEmpty(vipInfo.yellow) && personalBean.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivGoldcarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalBean.vipInfo.blue) && personalBean.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivBluecarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalBean.vipInfo.purple) && personalBean.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivPurplecarmen.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(personalBean.vipInfo.red) && personalBean.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivRedCarmen.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Registers in onCreate and unregisters in onDestroy, so events can still arrive while there
     * is no view. The handlers guard against that.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only logs memory figures in MB: the VM's maximum heap plus the normal and large memory
     * classes. For example, a maxMemory of 268435456 bytes logs "256". Nothing is loaded.
     */
    public static void tryLazyLoad() {

        Log.e("MaxMemory:", Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
        ActivityManager am = (ActivityManager)  MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(am.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(am.getLargeMemoryClass()));
    }

    public static void logMemoryInfo(){
//通过ActivityManager 的getMemoryInfo(outInfo)方法

        ActivityManager activityManager = (ActivityManager)  MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

       //构造内存信息类

        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();

        // Fills outInfo with system memory figures, which the lines below log in MB.
        activityManager.getMemoryInfo(outInfo);

        Log.e("Memory", "系统总内存:" + outInfo.totalMem / (1024 * 1024) + "M");

        long dalvikHeap = Runtime.getRuntime().totalMemory();

        // The in-use heap is logged in MB as a double, while the system figures above and below
        // are whole MB from integer division.
        Log.e("Memory", "应用占用dalvik内存:" + dalvikHeap * 1.0/ (1024 * 1024) + "M");

        Log.e("Memory", "系统剩余内存:"+outInfo.availMem/(1024*1024)+"M");

        Log.e("Memory", "系统是否处于低内存运行："+outInfo.lowMemory);

        Log.e("Memory", "系统剩余内存低于"+outInfo.threshold/(1024*1024)+"M"+"时为低内存运行");
    }

    /**
     * Builds one ImageView per banner page. The class is inner because it loads images through the
     * fragment's getContext().
     */
    public class CarouselViewHolder implements BannerViewHolder<CarouselContent> {
        public ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void onBind(Context context, int position, CarouselContent data) {

            // An empty image URL leaves the page's view without an image. A non-empty one is
            // stretched to fill the page with FIT_XY, and it skips the memory cache, unlike the
            // avatar.
            if (!StringUtil.isEmpty(data.carouselImg)) {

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

    /**
     * One handler for every tappable view on the page, told apart by view id.
     */
    @OnClick({R.id.tv_setting,R.id.civ_userhead, R.id.layout_earnedmoney, R.id.ll_yuebiyue, R.id.ll_soundpricesetting, R.id.ll_videopricesetting, R.id.lluserinfo})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_userhead:
                Navigator.openAvatar(getContext());
                break;
            case R.id.tv_setting:
                Navigator.openSetting(getContext());
                break;
            case R.id.ll_soundpricesetting:
                // With can_set_price "1" and a set_price_link, a verification prompt replaces the
                // price screen. Before personalListBean is loaded the price screen opens.
                if (personalListBean != null && !StringUtil.isEmpty(personalListBean.can_set_price) && personalListBean.can_set_price.equals("1")) {

                    if (!StringUtil.isEmpty(personalListBean.set_price_link)) {
                        DemandPhotoDialog demandDialog = new DemandPhotoDialog(getContext());
                        demandDialog.setPositiveButton("去认证", new DemandPhotoDialog.OnPositiveClickListener() {
                            @Override
                            public void onClick() {
                                DeepLinkHandler.open(personalListBean.set_price_link, getContext());
                            }
                        });
                        demandDialog.setNegativeButton("取消", new DemandPhotoDialog.OnNegativeClickListener() {

                            @Override
                            public void onClick() {
                                demandDialog.dismiss();
                            }
                        });
                        demandDialog.setNeutralButton("", (DemandPhotoDialog.OnNeutralClickListener) null);
                        demandDialog.setContent("未认证用户无法设置通话价格，请先去认证哦~");
                        // The dialog cannot be cancelled, so only the two buttons close it. The
                        // neutral button gets empty text and no listener.
                        demandDialog.setCancelable(false);
                        demandDialog.show();
                        break;
                    }else {
                        Navigator.openPriceSetting(getContext(), "sound");
                        break;
                    }
                } else {
                    Navigator.openPriceSetting(getContext(), "sound");
                }
                break;
            // Uses the same verification rule as the voice row, but opens the price screen with
            // "video".
            case R.id.ll_videopricesetting:
                if (personalListBean != null && !StringUtil.isEmpty(personalListBean.can_set_price) && personalListBean.can_set_price.equals("1")) {
                    if (!StringUtil.isEmpty(personalListBean.set_price_link)) {
                        DemandPhotoDialog demandDialog = new DemandPhotoDialog(getContext());
                        demandDialog.setPositiveButton("去认证", new DemandPhotoDialog.OnPositiveClickListener() {
                            @Override
                            public void onClick() {
                                DeepLinkHandler.open(personalListBean.set_price_link, getContext());
                            }
                        });
                        demandDialog.setNegativeButton("取消", new DemandPhotoDialog.OnNegativeClickListener() {

                            @Override
                            public void onClick() {
                                demandDialog.dismiss();
                            }
                        });
                        demandDialog.setNeutralButton("", (DemandPhotoDialog.OnNeutralClickListener) null);
                        demandDialog.setContent("未认证用户无法设置通话价格，请先去认证哦~");
                        demandDialog.setCancelable(false);
                        demandDialog.show();
                        break;
                    }else {
                        Navigator.openPriceSetting(getContext(), "video");
                        break;
                    }
                } else {
                    Navigator.openPriceSetting(getContext(), "video");
                }

                break;
            // Opens the gopay deep link. Before data loads, or when gopay is empty, the tap does
            // nothing.
            case R.id.ll_yuebiyue:
                if (personalListBean != null && !StringUtil.isEmpty(personalListBean.gopay)) {
                    DeepLinkHandler.open(personalListBean.gopay, getContext());
                }
                break;
            // Opens goexchange in a web view and passes exchangelog along. It does nothing until
            // goexchange is known.
            case R.id.layout_earnedmoney:
                if (personalListBean != null && !StringUtil.isEmpty(personalListBean.goexchange)) {
                    Navigator.openWebView("兑换记录","",personalListBean.goexchange,getContext(),personalListBean.exchangelog);
                }
                break;
            case R.id.lluserinfo:
                // Opens the profile of the current user, using the id in UserSession.
                UserInfoNavigator.openUserInfo(getContext(), UserSession.getUserId());
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirm dialog whose confirm button is labelled with hint. Both buttons dismiss it,
     * and confirm then opens link as a deep link.
     */
    public void showHintDialog(String title, String content, String hint, final String link) {
        new ConfirmDialog(getActivity(), R.style.CustomDialog, content, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean ischoose) {
                if (ischoose) {
                    dialog.dismiss();
                    DeepLinkHandler.open(link, getContext());
                } else {
                    dialog.dismiss();
                }
            }
        }).setup().setNegativeColor("#9a9a9a").setPositiveColor("#ffce21").setPositiveText(hint).setNegativeText("取消").setTitleText(title).show();
    }
}
