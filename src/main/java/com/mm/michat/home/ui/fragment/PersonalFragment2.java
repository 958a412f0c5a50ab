/*
 * Shows the signed-in user's own profile tab: head photo, nickname, ID, level progress, VIP
 * badges, balance, call-price switches, three server-driven menus and an ad carousel. initView
 * builds the three RecyclerViews over empty lists, and initData binds a cached JSON copy once
 * before asking SettingApi for fresh data; bindPersonalData then spreads each result over the
 * bound views. EventBus handlers, registered from onCreate to onDestroy, reload data or patch
 * prices, switch states and the head photo, while viewCreated and isViewCreated keep binding away
 * from views that are not bound. Toggling a price switch sends an update through UserApi and
 * reverts the switch without firing the listener if the request fails. Picking a head photo under
 * request code 103 leads through onActivityResult to an upload, then to a head-photo update that
 * posts FaceAuthOkEvent.
 */
package com.mm.michat.home.ui.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityPicker;
import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.BannerHolderCreator;
import unnamed.BannerViewHolder;
import unnamed.BlackListManager;
import unnamed.BoxMenuAdapter;
import unnamed.ChatRecord;
import unnamed.ChatSettingEvent;
import unnamed.ConfirmDialog;
import unnamed.Constants;
import unnamed.DeepLinkHandler;
import unnamed.DemandPhotoDialog;
import unnamed.DividerItemDecoration;
import unnamed.FaceAuthOkEvent;
import unnamed.FileUploadRequest;
import unnamed.GlideCacheUtils;
import unnamed.HttpCallback2;
import unnamed.ImageLoadHelper;
import unnamed.LineMenuAdapter2;
import unnamed.LiveToMainTabEvent;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.PersonalRefreshEvent;
import unnamed.PictureResultParser;
import unnamed.PriceChangedEvent;
import unnamed.ScreenUtil;
import unnamed.SchemeUtils;
import unnamed.SettingApi;
import unnamed.StringPair;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UploadResult3;
import unnamed.UserApi;
import unnamed.UserSession;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalFragment2 extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Key under which newInstance stores the status bar height in the arguments Bundle; initView
     * reads it back with the same key.
     */
    private static final String STATUS_HIGH = "STATUS_HIGH";
    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;
    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;
    @BindView(R.id.rl_boxmenu)
    public RelativeLayout rlBoxmenu;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;
    @BindView(R.id.rl_linemenu)
    public RelativeLayout rlLinemenu;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;
    @BindView(R.id.tv_setting)
    public TextView tvSetting;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;
    @BindView(R.id.ll_lady_pricesetting)
    public LinearLayout llLadyPricesetting;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.ll_videopricesetting)
    public RelativeLayout llVideopricesetting;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;
    @BindView(R.id.ll_soundpricesetting)
    public RelativeLayout llSoundpricesetting;
    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;
    @BindView(R.id.ll_charpricesetting)
    public RelativeLayout llCharpricesetting;
    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlvLinemenu2;
    @BindView(R.id.rl_linemenu2)
    public RelativeLayout rlLinemenu2;
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.rl_adbanner)
    public RelativeLayout rlAdbanner;
    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;
    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.iv_personstatusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.ll_earnedandrecharge)
    public LinearLayout llEarnedandrecharge;
    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.soundhinttext)
    public TextView soundhinttext;
    @BindView(R.id.videohinttext)
    public TextView videohinttext;
    @BindView(R.id.charhinttext)
    public TextView charhinttext;
    @BindView(R.id.btn_editdata)
    public RoundButton btnEditdata;
    @BindView(R.id.tv_mine_level)
    public TextView tv_mine_level;
    @BindView(R.id.progressNumber)
    public HorizontalProgressBarWithNumber progressNumber;
    @BindView(R.id.tv_level_progress)
    public TextView tv_level_progress;
    @BindView(R.id.tv_charge_hint)
    public AlxUrlRoundButton tvChargeHint;
    @BindView(R.id.iv_mask)
    public ImageView iv_mask;
    @BindView(R.id.ll_upload_head)
    public LinearLayout ll_upload_head;
    @BindView(R.id.tv_head_checking)
    public TextView tv_head_checking;


    /**
     * Height given through newInstance; initView makes ivStatusbg exactly this tall, so a height
     * of 0 collapses the status bar background.
     */
    public int statusBarHeight = 0;

    public Unbinder unbinder;

    /**
     * True from onViewCreated until onDestroyView sets it back; the PriceChangedEvent handler
     * drops events while it is false.
     */
    public boolean viewCreated = false;
    /**
     * Last non-empty headpho taken from server data in bindPersonalData; it is also pushed into
     * UserSession there.
     */
    public String headUrl;
    /**
     * Issues the fetchPersonalList request on every initData call.
     */
    public SettingApi personalRequest = new SettingApi();

    /**
     * Latest bean, parsed from the cached JSON or returned by the server; the click handlers read
     * can_set_price, set_price_link, gopay and goexchange from it, and each of those clicks does
     * nothing while it is null.
     */
    public PersonalListBean personalData;

    /**
     * The three adapters are created once in initView over the lists below, and bindPersonalData
     * swaps their contents through replaceItems rather than creating new adapters.
     */
    public BoxMenuAdapter boxMenuAdapter;
    public LineMenuAdapter2 lineMenuAdapter;
    public LineMenuAdapter2 lineMenuAdapter2;
    /**
     * These lists are replaced by reference in bindPersonalData and handed to the adapters in the
     * same step, so a click position used on the adapter and on the list points at the same item.
     */
    public List<PersonalListBean.BoxMenu> boxMenuItems = new ArrayList<>();
    public List<PersonalListBean.LineMenu> lineMenuItems = new ArrayList<>();
    public List<PersonalListBean.LineMenu> lineMenuItems2 = new ArrayList<>();
    public List<PersonalListBean.CarouselContent> carouselContents = new ArrayList<>();
    /**
     * Sends the video, voice and chat switch updates and, after an upload, the head photo update.
     */
    public UserApi priceRequest = new UserApi();
    /**
     * Either a drawable decoded from the cached head photo file or default_img, chosen in
     * bindPersonalData.
     */
    public Drawable placeholderDrawable; // 占位图像
    /**
     * Holds old_headpho from the server, "" when no old photo is given, or "no" after a head photo
     * upload here; onViewClicked passes it to openUserInfo.
     */
    public String oldHeadUrl;//原本的头像地址，如果正在认证
    /**
     * Makes initData bind the cached JSON only on its first successful parse for this fragment
     * instance; later calls rely on the network result alone.
     */
    public boolean dataLoaded = false;

    /**
     * Only way shown to create the fragment with arguments set; initView reads STATUS_HIGH from
     * them and gets a null Bundle if the fragment is built otherwise.
     */
    public static PersonalFragment2 newInstance(int statusBarHeight) {
        Bundle args = new Bundle();
        args.putInt(STATUS_HIGH, statusBarHeight);
        PersonalFragment2 fragment = new PersonalFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_personal2;
    }

    /**
     * Attaches click listeners to the three menu adapters, the carousel and the three switches; it
     * dereferences the adapters, so initView calls it only after creating them.
     */
    private void bindListeners() {
        // Box menu tap: records the badge click, clears the badge, posts a tab refresh event and
        // then navigates by the item's url.
        BoxMenuAdapter.OnBoxItemClickListener onBoxItemClickListener = new BoxMenuAdapter.OnBoxItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips taps that arrive with a negative position, such as
                // RecyclerView.NO_POSITION (-1) for an item no longer in the adapter.
                if (position < 0) {
                    return;
                }
                ChatRecord chatRecord = new ChatRecord();

                PersonalListBean.BoxMenu boxMenu = boxMenuAdapter.getItem(position);
                UmengReporter.getInstance().reportMineTabPage(boxMenu.title);

                // Any non-empty badge is recorded. Text after the first comma becomes the record's
                // time: a badge of "x,25" gives substring "25" and time 25, while a badge with no
                // comma gives time 0. update() saves the record and clearBadge removes the badge
                // from that row.
                if (!StringUtils2.isEmpty(boxMenu.badge)) {
                    chatRecord.type = boxMenu.id;
                    if (boxMenu.badge.contains(",")) {
                        String msg = boxMenu.badge;
                        chatRecord.time = StringUtils2.toInt(msg.substring(msg.indexOf(",") + 1, boxMenu.badge.length()));
                    } else {
                        chatRecord.time = 0;
                    }
                    chatRecord.isClick = true;
                    chatRecord.update();
                    boxMenuAdapter.clearBadge(position);

                }
                // Reading the list with the adapter's position is consistent because
                // bindPersonalData gives the adapter this very list.
                String url = boxMenuItems.get(position).url;
                String title = boxMenuItems.get(position).title;
                String img = boxMenuItems.get(position).img;
                String img2 = boxMenuItems.get(position).img2;

                // Asks the home screen to refresh the unread state of the "me" tab; here it is
                // posted before navigating.
                EventBus.getDefault().post(new RefreshUnReadEvent.TabEvent(true, HomeActivity.meTabPosition));
                // SchemeUtils.schemeType derives the navigation type from the url, and Navigator
                // receives the url, title and both images of the item.
                Navigator.navigate(getContext(), SchemeUtils.schemeType(url), url, title, img, img2);

            }
        };

        // First line menu tap; same flow as the box menu, with two differences: only a badge
        // containing "red" is recorded, and one special url opens a dialog instead of navigating.
        LineMenuAdapter2.OnItemClickListener onItemClickListener = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                ChatRecord chatRecord = new ChatRecord();

                PersonalListBean.LineMenu lineMenu = lineMenuAdapter.getItem(position);
                UmengReporter.getInstance().reportMineTabPage(lineMenu.title);

                if (!StringUtils2.isEmpty(lineMenu.badge) && lineMenu.badge.contains("red")) {
                    chatRecord.type = lineMenu.id;
                    if (lineMenu.badge.contains(",")) {
                        String msg = lineMenu.badge;
                        chatRecord.time = StringUtils2.toInt(msg.substring(msg.indexOf(",") + 1, lineMenu.badge.length()));
                    } else {
                        chatRecord.time = 0;
                    }
                    chatRecord.isClick = true;
                    chatRecord.update();
                    lineMenuAdapter.clearBadge(position);

                }
                String url = lineMenuItems.get(position).url;
                String title = lineMenuItems.get(position).title;
                String img = lineMenuItems.get(position).img;
                String img2 = lineMenuItems.get(position).img2;
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                    dialog.show(getChildFragmentManager());
                } else {
                    Navigator.navigate(getContext(), SchemeUtils.schemeType(url), url, title, img, img2);
                }
                // Unlike the box menu, the tab refresh is posted after the dialog or navigation
                // has started.
                EventBus.getDefault().post(new RefreshUnReadEvent.TabEvent(true, HomeActivity.meTabPosition));
            }
        };

        // Second line menu tap; identical to the first but reads lineMenuAdapter2 and
        // lineMenuItems2.
        LineMenuAdapter2.OnItemClickListener onItemClickListener2 = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                ChatRecord chatRecord = new ChatRecord();

                PersonalListBean.LineMenu lineMenu = lineMenuAdapter2.getItem(position);

                UmengReporter.getInstance().reportMineTabPage(lineMenu.title);

                if (!StringUtils2.isEmpty(lineMenu.badge) && lineMenu.badge.contains("red")) {
                    chatRecord.type = lineMenu.id;
                    if (lineMenu.badge.contains(",")) {
                        String msg = lineMenu.badge;
                        chatRecord.time = StringUtils2.toInt(msg.substring(msg.indexOf(",") + 1, lineMenu.badge.length()));

                    } else {
                        chatRecord.time = 0;
                    }
                    chatRecord.isClick = true;
                    chatRecord.update();
                    lineMenuAdapter2.clearBadge(position);

                }
                String url = lineMenuItems2.get(position).url;
                String title = lineMenuItems2.get(position).title;
                String img = lineMenuItems2.get(position).img;
                String img2 = lineMenuItems2.get(position).img2;
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                    dialog.show(getChildFragmentManager());
                } else {
                    Navigator.navigate(getContext(), SchemeUtils.schemeType(url), url, title, img, img2);
                }
                EventBus.getDefault().post(new RefreshUnReadEvent.TabEvent(true, HomeActivity.meTabPosition));
            }
        };

        boxMenuAdapter.setOnItemClickListener(onBoxItemClickListener);
        lineMenuAdapter.setOnItemClickListener(onItemClickListener);
        lineMenuAdapter2.setOnItemClickListener(onItemClickListener2);
        // Carousel tap: the page position indexes carouselContents, the same list bindPersonalData
        // passed to setPages, and its carouselUrl goes to DeepLinkHandler.
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                DeepLinkHandler.handleUrl(getCarouselContents(PersonalFragment2.this).get(position).carouselUrl, getContext());
            }
        });

        // The fragment itself is the listener for all three switches; onCheckedChanged tells them
        // apart by view id.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);


    }

    /**
     * Reloads everything on PersonalRefreshEvent; on API 18 and up a detached fragment ignores it,
     * and a null event is ignored on every version.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PersonalRefreshEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isDetached()) {
            return;
        }
        if (event != null) {
            initData();
        }
    }

    /**
     * Mirrors a switch change: type "1" targets the video switch and any other type the voice
     * switch, checked only when status is "1". The no-event setter keeps this from reaching
     * onCheckedChanged and sending another request; updatePriceSwitch posts these events itself
     * after a successful upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatSettingEvent event) {
        // On API 18 and up the event is dropped while the fragment is detached or hidden, so a
        // hidden tab keeps its old switch state until the next bindPersonalData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden()))
            return;

        if (event != null) {
            if ("1".equals(event.getType())) {
                if ("1".equals(event.getStatus())) {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                }
            } else {
                if ("1".equals(event.getStatus())) {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                }
            }

        }
    }

    /**
     * First holds the new head image url and second the old head photo; an event with an empty
     * first value changes nothing, otherwise showHeadImage shows the image with the review mask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(StringPair event) {
        if (event == null) return;
        if (StringUtils2.isEmpty(event.getFirst())) {
            return;
        }
        showHeadImage(event.getSecond(), event.getFirst());
    }


    @Override
    public void initView() {

        Bundle arguments = getArguments();
        // Relies on newInstance having set the arguments; a missing key yields 0.
        statusBarHeight = arguments.getInt(STATUS_HIGH);
        // Full width and statusBarHeight tall, so the background image covers the status bar area.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);

        ivStatusbg.setLayoutParams(layoutParams);


        // Both line menu managers refuse vertical scrolling, so the lists never scroll on their
        // own regardless of how many rows they hold.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper linearLayoutManager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Four-column grid for the box menu, scrolling disabled in both directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4) {

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Adapters start on the empty lists; content arrives later through replaceItems in
        // bindPersonalData.
        boxMenuAdapter = new BoxMenuAdapter(boxMenuItems, getContext());
        lineMenuAdapter = new LineMenuAdapter2(lineMenuItems, getContext());
        lineMenuAdapter2 = new LineMenuAdapter2(lineMenuItems2, getContext());


        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvLinemenu2.setAdapter(lineMenuAdapter2);

        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        rlvLinemenu.setLayoutManager(linearLayoutManager);
        rlvLinemenu2.setLayoutManager(linearLayoutManager2);

        // Both line menus get a light grey divider built from sizes converted with
        // ScreenUtil.dpToPx, 0.5 dp and 12 dp, so they scale with screen density.
        DividerItemDecoration lineMenuDivider = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12), 0);
        DividerItemDecoration lineMenu2Divider = new DividerItemDecoration(Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(getActivity(), 0.5f), ScreenUtil.dpToPx(getActivity(), 12), 0);


        rlvLinemenu.addItemDecoration(lineMenuDivider);
        rlvLinemenu2.addItemDecoration(lineMenu2Divider);

        // Extra decoration whose onDraw only calls the default, so it draws nothing of its own.
        rlvLinemenu.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });
        // Must follow the adapter creation above, since bindListeners sets listeners on those
        // adapters.
        bindListeners();

        // Shows the level stored in UserSession at once, before cached or fresh data is bound.
        showLevel(UserSession.getLevel(), UserSession.getExpPer());

    }

    /**
     * Shows "LV" plus the level and treats ExpPer as a fraction of 1: "0.37" sets the bar to 37.0
     * out of 100 and the label to "37%". An empty ExpPer leaves bar and label unchanged; a
     * non-numeric one makes Float.parseFloat throw NumberFormatException.
     */
    private void showLevel(String Level, String ExpPer) {
        tv_mine_level.setText("LV" + Level);
        progressNumber.setMax(100);
        if (!TextUtils.isEmpty(ExpPer)) {
            progressNumber.setProgressNum(Float.parseFloat(ExpPer) * 100, 0);
            tv_level_progress.setText((int) (Float.parseFloat(ExpPer) * 100) + "%");
        }
    }


    /**
     * Logs the memory limits of the app.
     */
    public static void tryLazyLoad() {
        ActivityManager manager;

        // Values are in megabytes: maxMemory in bytes divided by 1024*1024, so 268435456 bytes
        // logs 256.
        Log.e("MaxMemory:", Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
        manager = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(manager.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(manager.getLargeMemoryClass()));

    }

    /**
     * Logs total and available system memory and the low-memory threshold in megabytes, the
     * current runtime heap size as a fractional megabyte count, and whether the system reports low
     * memory.
     */
    public static void logMemoryInfo() {

        ActivityManager am = (ActivityManager) MiChatApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        Log.e("Memory", "系统总内存:" + outInfo.totalMem / (1024 * 1024) + "M");
        Log.e("Memory", "应用占用dalvik内存:" + (1.0 * Runtime.getRuntime().totalMemory() / (1024 * 1024)) + "M");
        Log.e("Memory", "系统剩余内存:" + outInfo.availMem / (1024 * 1024) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + outInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + outInfo.threshold / (1024 * 1024) + "M" + "时为低内存运行");

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveToMainTabEvent event) {
        // Reads the position before the null check below, so logging happens for every delivered
        // event.
        Logger.logInfo("onEventBus liveToMainTabEvent  positon  = " + event.getPosition());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (getActivity().isFinishing() || getActivity().isDestroyed())) return;

        if (event == null) return;
        // Only the "me" position triggers a reload; other tab positions are ignored.
        if (event.getPosition().equals("me")) {
            //刷新数据
            this.initData();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FaceAuthOkEvent event) {
        try {
            Glide.with(getContext()).load(event.middleHeadpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.head_default)
                    .into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + event.middleHeadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PriceChangedEvent event) {
        // Between onDestroyView and onDestroy the views are unbound, so the event is dropped.
        if (!viewCreated) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) return;

        // Type "voice" updates the sound price and any other type the video price; the text is
        // shown as given, without the coin name that bindPersonalData appends.
        if (event.getType().equals("voice")) {
            tvSoundprice.setText(event.getPrice());
        } else {
            tvVideoprice.setText(event.getPrice());
        }

    }

    // 判读图片是否改变
    public boolean isCarouselSame(List<PersonalListBean.CarouselContent> datas1, List<PersonalListBean.CarouselContent> datas2) {
        if (datas1 == null) {
            return false;
        }
        if (datas2 == null) {
            return false;
        }
        if (datas1.size() != datas2.size()) {
            return false;
        }
        for (int i = 0; i < datas1.size(); i++) {
            if (!datas1.get(i).carouselImg.equals(datas2.get(i).carouselImg)
                    || !datas1.get(i).title.equals(datas2.get(i).title)
                    || !datas1.get(i).slideImg.equals(datas2.get(i).slideImg)) {
                return false;
            }
        }
        return true;
    }

    public void bindPersonalData(PersonalListBean personalListBean) {
        // isViewCreated comes from the base fragment. Binding before the views exist would touch
        // unbound fields, so the data is dropped. initData and the refresh events call this again
        // later.
        if (personalListBean == null || !isViewCreated) return;

        // A non-empty old_headpho turns on the semi-transparent mask and the checking label; an
        // empty one hides both and stores "" as the old head url in UserSession.
        if (!TextUtils.isEmpty(personalListBean.old_headpho)) {
            oldHeadUrl = personalListBean.old_headpho;
            iv_mask.setVisibility(View.VISIBLE);
            tv_head_checking.setVisibility(View.VISIBLE);
        } else {
            oldHeadUrl = "";
            iv_mask.setVisibility(View.GONE);//loading和半透明蒙版
            tv_head_checking.setVisibility(View.GONE);
        }
        UserSession.saveOldHeadpho(oldHeadUrl);
        // A null boxmenu hides its container and keeps the previous items; a non-null one, even
        // empty, shows the container and replaces list and adapter contents together.
        if (personalListBean.boxmenu != null) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            boxMenuItems = personalListBean.boxmenu;
            boxMenuAdapter.replaceItems(boxMenuItems);

        } else {
            rlBoxmenu.setVisibility(View.GONE);

        }
        // Same rule for the first line menu as for the box menu above.
        if (personalListBean.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);
            lineMenuItems = personalListBean.linemenu;
            lineMenuAdapter.replaceItems(lineMenuItems);

        } else {
            rlLinemenu.setVisibility(View.GONE);

        }

        // Same rule for the second line menu, fed from the linetwo field.
        if (personalListBean.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            lineMenuItems2 = personalListBean.linetwo;
            lineMenuAdapter2.replaceItems(lineMenuItems2);
        } else {
            rlLinemenu2.setVisibility(View.GONE);

        }
        // Pages are reset only when the height is positive and the content differs from what the
        // banner already shows, so a refresh with identical content leaves the running banner
        // untouched. Height 0 hides it; a negative height with new content leaves it as it was,
        // while carouselContents already points at the new list.
        if (personalListBean.carouselInfo != null && personalListBean.carouselInfo.carouselContentList != null && personalListBean.carouselInfo.carouselContentList.size() > 0) {

            carouselContents = personalListBean.carouselInfo.carouselContentList;
            boolean same = isCarouselSame(adbanner.datas, carouselContents);
            if (personalListBean.carouselInfo.height > 0 && !same) {
                // The server height is in dp; for example a height of 120 becomes dpToPx(120)
                // pixels at full width.
                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(MiChatApplication.getInstance(), personalListBean.carouselInfo.height));
                adbanner.setLayoutParams(layoutParams);

                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(carouselContents, new BannerHolderCreator() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CarouselHolder();
                    }
                });
                // Auto-advances every 3000 ms only with two or more pages; a single page stays
                // still.
                if (carouselContents.size() > 1 && adbanner != null) {
                    adbanner.setDelayedTime(3000);
                    adbanner.start();
                }
            } else if (personalListBean.carouselInfo.height == 0) {
                adbanner.setVisibility(View.GONE);
            }
        } else {
            adbanner.setVisibility(View.GONE);
        }


        // The price section shows only when both prices are present. An empty or missing
        // colorhinttext leaves the hint texts' colour as it is; a given one must be a string
        // Color.parseColor accepts, such as "#ff6600".
        if (StringUtils2.isEmpty(personalListBean.videoprice) || StringUtils2.isEmpty(personalListBean.soundprice)) {
            llLadyPricesetting.setVisibility(View.GONE);
        } else {
            //"can_set_price":"0" 可以修改，   "can_set_price":"1", 不可以修改，需要去认证
            llLadyPricesetting.setVisibility(View.VISIBLE);
            // Prices are shown with the application's coin name appended, and the two values are
            // underlined.
            tvVideoprice.setText(personalListBean.videoprice + MiChatApplication.coinName);
            tvSoundprice.setText(personalListBean.soundprice + MiChatApplication.coinName);
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Hint texts are set every time the price section is shown, even to null values; only
            // their colour is kept when colorhinttext is empty.
            soundhinttext.setText(personalListBean.voicehinttext);
            videohinttext.setText(personalListBean.videohinttext);
            charhinttext.setText(personalListBean.charhinttext);
            if (!StringUtils2.isEmpty(personalListBean.colorhinttext)) {
                int color = Color.parseColor(personalListBean.colorhinttext);

                soundhinttext.setTextColor(color);
                videohinttext.setTextColor(color);
                charhinttext.setTextColor(color);
            }

            // An empty canvideo or canvoice hides all three switches. Otherwise all three show,
            // but a show_call_switch other than "1" makes the voice and video switches INVISIBLE,
            // which keeps their space, while the chat switch stays visible.
            if (StringUtils2.isEmpty(personalListBean.canvideo) || StringUtils2.isEmpty(personalListBean.canvoice)) {
                sbSoundpricecid.setVisibility(View.GONE);
                sbVideopricecid.setVisibility(View.GONE);
                sbCharpricecid.setVisibility(View.GONE);
            } else {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);
                if (StringUtils2.isEmpty(personalListBean.show_call_switch) || !personalListBean.show_call_switch.equals("1")) {
                    sbSoundpricecid.setVisibility(View.INVISIBLE);
                    sbVideopricecid.setVisibility(View.INVISIBLE);
                } else {
                    // Each switch is checked only for the exact value "1"; the no-event setter
                    // keeps these updates from reaching onCheckedChanged and sending requests.
                    if (StringUtils2.isEmpty(personalListBean.canvoice) || !personalListBean.canvoice.equals("1")) {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                    }
                    if (StringUtils2.isEmpty(personalListBean.canvideo) || !personalListBean.canvideo.equals("1")) {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                    }
                }

                // The chat switch state follows ischarcharge whatever show_call_switch says.
                if (StringUtils2.isEmpty(personalListBean.ischarcharge) || !personalListBean.ischarcharge.equals("1")) {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                } else {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                }
            }

        }

        // The chat charge row is shown only for show_char_set "1", independently of whether the
        // price section is visible.
        if (StringUtils2.isEmpty(personalListBean.show_char_set) || !personalListBean.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.GONE);
        } else {
            llCharpricesetting.setVisibility(View.VISIBLE);
        }


        // Exactly one money panel shows: pay_or_exchange "1" shows the earned amount, and any
        // other value, including empty, shows the recharge amount.
        if (StringUtils2.isEmpty(personalListBean.pay_or_exchange) || !personalListBean.pay_or_exchange.equals("1")) {
            llYuebiyue.setVisibility(View.VISIBLE);
            layoutEarnedmoney.setVisibility(View.GONE);
            tvRechargemoney.setText(personalListBean.rechargemoney);
            tvRechargemoneydesc.setText(personalListBean.rechargemoneydesc);
        } else {
            llYuebiyue.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(personalListBean.earnedmoney);
            tvEarnedmoneydesc.setText(personalListBean.earnedmoneydesc);
        }

        // Stops binding once the views have been unbound; the remaining sections then keep
        // whatever they showed.
        if (tvUsernum == null) {
            return;
        }

        if (personalListBean != null && !StringUtils2.isEmpty(personalListBean.usernum)) {
            tvUsernum.setText("ID:" + personalListBean.usernum);
        }

        // Widens the charge hint to length2 * 65 pixels when StringUtils2.length2 exceeds 2, so a
        // length2 of 4 gives 260; shorter hints keep the current layout width.
        if (!StringUtils2.isEmpty(personalListBean.first_pay_hint)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvChargeHint.getLayoutParams();
            int length2 = StringUtils2.length2(personalListBean.first_pay_hint);
            if (length2 > 2) {
                layoutParams.width = length2 * 65;
            }

            tvChargeHint.setLayoutParams(layoutParams);
            tvChargeHint.setText(personalListBean.first_pay_hint);
        }

        // An empty nickname falls back to the user number, shown without the "ID:" prefix.
        if (!StringUtils2.isEmpty(personalListBean.nickname)) {
            tvNickname.setText(personalListBean.nickname);
        } else {
            tvNickname.setText(personalListBean.usernum);

        }


        StringUtils2.setVerifyStyle(getContext(), personalListBean.verify_name, personalListBean.verify_color, rbLadyverify);

        // Stores the help url in the system settings preferences only when one is sent; an empty
        // value leaves the stored one unchanged.
        if (!StringUtils2.isEmpty(personalListBean.helps_url)) {
            new AppPreferences(AppPreferences.sysSetting).putString("helps_url", personalListBean.helps_url);
        }



        // A non-empty headpho is stored in UserSession. When ImageLoadHelper returns a valid
        // cached file, that file is decoded as the placeholder and loaded with Glide
        // center-cropped; otherwise the url is loaded with default_img as the error image.
        if (!StringUtils2.isEmpty(personalListBean.headpho)) {
            headUrl = personalListBean.headpho;
            UserSession.saveHeadpho(headUrl);

            UserSession.setHeadpho(headUrl);

            File cachedFile = ImageLoadHelper.getValidCacheFile(personalListBean.headpho, 3);
            placeholderDrawable = null;
            if (null == cachedFile) {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.default_img);
                // 解码图像
            } else {
                placeholderDrawable = GlideCacheUtils.getInstance().decodeDrawable(cachedFile.getPath());
            }
            if (null != cachedFile) {
                Glide.with(context)
                        .load(cachedFile)
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(placeholderDrawable)
                        .into(civUserhead);
            } else {
                ImageLoadHelper.loadImageWithError(context, personalListBean.headpho, R.drawable.default_img, civUserhead);
            }
            // Hides the mask only when no review is pending; with old_headpho set, the mask shown
            // earlier in this method stays.
            if (TextUtils.isEmpty(personalListBean.old_headpho)) {
                iv_mask.setVisibility(View.GONE);//loading和半透明蒙版
            }
            ll_upload_head.setVisibility(View.GONE);
        } else {
            // No head photo: shows the default head, clears the stored head url and shows the mask
            // together with the upload prompt.
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveHeadpho("");
            UserSession.setHeadpho("");
            iv_mask.setVisibility(View.VISIBLE);//没有loading，但要半透明蒙版
            ll_upload_head.setVisibility(View.VISIBLE);
        }


        // The llCarmen container is hidden first and shown again by any badge below.
        llCarmen.setVisibility(View.GONE);
        if (personalListBean.vipInfo != null) {

            // Each badge shows only for the exact value "Y".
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
        // The defaultZeroB check that follows sets the visibility in both of its branches, so the
        // row ends up hidden only when defaultZeroB is "1" and shown for any other value.
        if (MiChatApplication.defaultMinusOne.equals("1")) {
            llEarnedandrecharge.setVisibility(View.VISIBLE);
        } else if (MiChatApplication.defaultMinusOne.equals("2")) {
            llEarnedandrecharge.setVisibility(View.GONE);
        } else {//字段未传
            llEarnedandrecharge.setVisibility(View.VISIBLE);
        }

        if (MiChatApplication.defaultZeroB.equals("1")) {
            llEarnedandrecharge.setVisibility(View.GONE);
        } else {
            llEarnedandrecharge.setVisibility(View.VISIBLE);
        }

        // Level data is stored in UserSession first, so the next initView shows it before any data
        // arrives, and then drawn.
        UserSession.saveExpLevel(personalListBean.exp, personalListBean.exp_per, personalListBean.level, personalListBean.level_img);
        showLevel(personalListBean.level, personalListBean.exp_per);

    }

    @Override
    public void initData() {


        // Reads the cached personal data JSON stored under the MY_PARAM_URL key; an empty value
        // skips straight to the network request.
        String paramJson = new AppPreferences(Constants.USER_PREFS).getStringWithDefault(ApiHosts.SettingApi.MY_PARAM_URL, "");
        if (!StringUtils2.isEmpty(paramJson)) {
            personalData = PersonalListBean.parseJsonData(paramJson);

            // Only the first successful parse is bound; later initData calls rely on the network
            // result so cached data cannot overwrite a newer bind.
            if (personalData != null && !dataLoaded) {
                bindPersonalData(personalData);
                dataLoaded = true;
            }
        }
        // Runs on every call. A failure changes nothing, so the screen keeps what it last showed;
        // each success replaces personalData and rebinds the whole screen.
        personalRequest.fetchPersonalList(new HttpCallback2<PersonalListBean>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(PersonalListBean personalListBean) {
                Logger.logDebugWithTag("personalFragment", Integer.valueOf(android.R.attr.data));

                personalData = personalListBean;

                if (personalData != null) {
                    bindPersonalData(personalData);
                }
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, which outlives the view, so handlers can run while
        // the views are unbound; hence the viewCreated, isDetached and null checks in them.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the view the base fragment inflated; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        Logger.logDebug((Object) ("onCreateView" + PersonalFragment2.class.getName() + "====" + this.toString()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;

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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind clears the @BindView fields before viewCreated turns false; late network
        // callbacks that null-check their views stop touching them from here on.
        unbinder.unbind();
        viewCreated = false;
        Logger.logDebug((Object) ("onDestroyView" + PersonalFragment2.class.getName() + "====" + this.toString()));
    }


    @OnClick({R.id.tv_setting, R.id.lluserinfo, R.id.civ_userhead, R.id.ll_videopricesetting, R.id.ll_soundpricesetting, R.id.ll_yuebiyue, R.id.layout_earnedmoney})
    public void onViewClicked(View view) {

        // Dispatches the clicks bound by @OnClick above by view id.
        switch (view.getId()) {
            case R.id.tv_setting:
                Navigator.openSetting(getContext());
                break;

            case R.id.lluserinfo:
                Navigator2.openUserInfo(getContext(), UserSession.getUserid(), oldHeadUrl);
                break;

            case R.id.civ_userhead:

                // Without a stored head photo the tap opens the image picker with request code
                // 103, which onActivityResult handles; with one it opens the user info page.
                if (TextUtils.isEmpty(UserSession.getHeadpho())) {
                    ActivityPicker.pickHeadImage(this, 103);
                } else {
                    Navigator2.openUserInfo(getContext(),UserSession.getUserid(),oldHeadUrl);
                }

                break;

            case R.id.ll_videopricesetting:
            case R.id.ll_soundpricesetting:
                // can_set_price "1" with a non-empty set_price_link shows a dialog asking the user
                // to verify first; any other case opens the price setting page for "sound" or
                // "video" depending on which row was tapped.
                if (personalData != null && !StringUtils2.isEmpty(personalData.can_set_price) && personalData.can_set_price.equals("1") && !StringUtils2.isEmpty(personalData.set_price_link)) {
                    DemandPhotoDialog dialog = new DemandPhotoDialog(getContext());

                    // Confirm opens set_price_link through DeepLinkHandler; cancel only dismisses.
                    // setCancelable(false) below keeps the dialog from closing by back press or an
                    // outside tap.
                    dialog.setConfirmButton("去认证", new DemandPhotoDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            DeepLinkHandler.handleUrl(personalData.set_price_link, getContext());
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
                } else {
                    String priceType = "";
                    if (view.getId() == R.id.ll_soundpricesetting) {
                        priceType = "sound";
                    } else {
                        priceType = "video";
                    }

                    Navigator.openPriceSetting(getContext(), priceType);
                }
                break;

            case R.id.ll_yuebiyue:
                // Opens the recharge link; a missing gopay makes the tap do nothing.
                if (personalData != null && !StringUtils2.isEmpty(personalData.gopay)) {
                    DeepLinkHandler.handleUrl(personalData.gopay, getContext());
                }
                break;

            //去兑换页面
            case R.id.layout_earnedmoney:

                // Opens the exchange page in a web view with the exchange log link, and then
                // requests the blacklist.
                if (personalData != null && !StringUtils2.isEmpty(personalData.goexchange)) {
                    Navigator.openWebView("兑换记录", "", personalData.goexchange, getContext(), personalData.exchangelog);
                    BlackListManager.requestBlackList();
                }

                break;


        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Maps each switch to a type code, video "1", voice "0" and chat "2", and its new state to
        // "1" for on and "0" for off, then sends it to the server.
        switch (buttonView.getId()) {
            case R.id.sb_videopricecid:
                if (isChecked) {
                    updatePriceSwitch("1", "1");

                } else {
                    updatePriceSwitch("1", "0");
                }
                break;
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    updatePriceSwitch("0", "1");
                } else {
                    updatePriceSwitch("0", "0");
                }

                break;

            case R.id.sb_charpricecid:
                if (isChecked) {
                    updatePriceSwitch("2", "1");
                } else {
                    updatePriceSwitch("2", "0");
                }
                break;
        }
    }

    /**
     * Type "1" goes to uploadCanVideo, "0" to uploadCanVoice and any other value to
     * uploadCharCharge; value is the requested state, "1" or "0".
     */
    private void updatePriceSwitch(String type, String value) {

        if ("1".equals(type)) {

            priceRequest.uploadCanVideo(value, new HttpCallback2<String>() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.logWarn(errorMsg);

                    // Puts the switch back to its state before the toggle. If value was "1", the
                    // user had just switched it on, so it goes back to off. The no-event setter
                    // keeps this revert from reaching onCheckedChanged and sending a new request.
                    // Once the page is left, unbinding has cleared the switches and none is put back.
                    if (sbVideopricecid != null) {
                        if ("1".equals(value)) {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }

                    // Error code -1 shows a fixed network message; every other code shows the
                    // server's message as is.
                    if (errorCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    }else {
                        showVideoErrorToast(PersonalFragment2.this, errorMsg);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    String toastStr = "";
                    // A successful change posts ChatSettingEvent with type "1" and the new state,
                    // which the ChatSettingEvent handler uses to set the video switch without
                    // firing a request, then shows a toast.
                    if ("1".equals(value)) {
                        EventBus.getDefault().post(new ChatSettingEvent("1", "1"));
                        toastStr = "视频上线成功";
                    } else {
                        EventBus.getDefault().post(new ChatSettingEvent("1", "0"));
                        toastStr = "视频下线成功";
                    }
                    Logger.logWarn(data);

                    ToastUtils2.sendPlainMessage(toastStr);
                }
            });
        } else if ("0".equals(type)) {

            // Voice follows the video flow; its events carry type "0", which the ChatSettingEvent
            // handler routes to the voice switch.
            priceRequest.uploadCanVoice(value, new HttpCallback2<String>() {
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
                    }else {
                        showSoundErrorToast(PersonalFragment2.this, errorMsg);
                    }
                }

                @Override
                public void onSuccess(String data) {

                    String toastStr = "";
                    if ("1".equals(value)) {
                        EventBus.getDefault().post(new ChatSettingEvent("0", "1"));
                        toastStr = "语音上线成功";
                    } else {
                        EventBus.getDefault().post(new ChatSettingEvent("0", "0"));
                        toastStr = "语音下线成功";
                    }

                    Logger.logWarn(data);
                    ToastUtils2.sendPlainMessage(toastStr);

                }
            });
        } else {
            // Chat charge revert works like the other two, but success only shows a toast and
            // posts no ChatSettingEvent.
            priceRequest.uploadCharCharge(value, new HttpCallback2<String>() {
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
                    } else if (errorCode == -11) {
                        try {
                            JsonParser jsonParser = new JsonParser();

                            JsonElement jsonElement = jsonParser.parse(errorMsg);
                            String content = "";
                            String tips = "";
                            String link = "";
                            if (jsonElement != null && jsonElement.isJsonObject()) {
                                JsonObject asJsonObject = jsonParser.parse(errorMsg).getAsJsonObject();
                                if (asJsonObject.has("content")) {
                                    content = asJsonObject.get("content").getAsString();
                                }
                                if (asJsonObject.has("tips")) {
                                    tips = asJsonObject.get("tips").getAsString();
                                }

                                if (asJsonObject.has("link")) {
                                    link = asJsonObject.get("link").getAsString();
                                }
                            }
                            showConfirmDialog("提示", content, tips, link);
                        } catch (Exception e) {
                            showCharRetryToast(PersonalFragment2.this, "设置失败，请稍后重试");
                        }

                    } else {
                        showCharFailToast(PersonalFragment2.this, errorMsg);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    ToastUtils2.sendPlainMessage("1".equals(value) ? "聊天收费开启" : "聊天收费关闭");
                }
            });

        }
    }


    /**
     * Shows a just-changed head image with the review mask and checking label. oldHeadUrl changes
     * only for a non-empty oldHeadpho, so the upload path, which passes "", keeps it and then sets
     * it to "no" itself.
     */
    private void showHeadImage(String oldHeadpho, String imgUrl) {
        if (!TextUtils.isEmpty(oldHeadpho)) {
            oldHeadUrl = oldHeadpho;
        }
        Glide.with(getContext())
                .load(imgUrl)
                .asBitmap()
                .priority(Priority.HIGH)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .error(R.drawable.head_default)
                .into(civUserhead);
        // The mask and label may already be unbound when this runs from a late callback, hence the
        // null checks.
        if (iv_mask != null) {
            iv_mask.setVisibility(View.VISIBLE);
        }
        if (tv_head_checking != null) {
            tv_head_checking.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both buttons dismiss the dialog; only confirm also hands url to DeepLinkHandler. okStr
     * labels the confirm button and the cancel text is fixed.
     */
    public void showConfirmDialog(String title, String content, String okStr, final String url) {

        new ConfirmDialog(getActivity(), R.style.CustomDialog, content, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirmed) {
                if (confirmed) {
                    dialog.dismiss();
                    DeepLinkHandler.handleUrl(url, getContext());
                } else {
                    dialog.dismiss();
                }
            }
        }).init().setNegativeTextColor("#9a9a9a").setPositiveTextColor("#ffce21").setPositiveText(okStr).setNegativeText("取消").setTitleText(title).show();

    }


    /**
     * Builds one ImageView per banner page; the banner calls createView and then onBind for each
     * page.
     */
    public class CarouselHolder implements BannerViewHolder<PersonalListBean.CarouselContent> {
        public ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            // Stretches the image to the page with FIT_XY; an empty carouselImg leaves the page
            // blank. Images skip the memory cache but are kept on disk.
            if (!StringUtils2.isEmpty(data.carouselImg)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(data.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(imageView);
            }
        }
    }

    /**
     * Uploads the picked file with a blocking loading dialog. FileUtil returning null shows a
     * damaged-file toast and sends nothing.
     */
    private void uploadHeadImage(String path) {

        File file = FileUtil.getFile(path);

        if (file != null) {
            LoadingDialog.show(getContext(), "上传头像中", false, false);
            new FileUploadRequest().uploadSmallPic("image", file, "Y", new HttpCallback2<UploadResult3>() {

                @Override
                public void onSuccess(UploadResult3 uploadResult3) {
                    try {
                        LoadingDialog.dismiss();
                        // An empty or "1" status with a non-empty bigUrl counts as success: the
                        // upload prompt hides, the image shows with the review mask, the three
                        // urls go to uploadHeadInfo and the big url is stored. Any other status
                        // only closes the dialog.
                        if (uploadResult3.status.equals("") || uploadResult3.status.equals("1")) {
                            if (!StringUtils2.isEmpty(uploadResult3.bigUrl)) {
                                ll_upload_head.setVisibility(View.GONE);
                                showHeadImage("", uploadResult3.bigUrl);
                                uploadHeadInfo(uploadResult3.bigUrl,uploadResult3.middleUrl,uploadResult3.smallUrl);
                                UserSession.saveHeadpho(uploadResult3.bigUrl);
                                UserSession.setHeadpho(uploadResult3.bigUrl);
                                oldHeadUrl = "no";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    Logger.logWarn(errorMsg);
                    // Codes below -101 show the server's message; codes from -101 upward show a
                    // generic retry message. The loading dialog closes in both cases.
                    if (errorCode < -101) {
                        ToastUtils2.sendPlainMessage(errorMsg);
                    } else {
                        ToastUtils2.sendPlainMessage("上传失败，请检查网络重新上传");
                    }
                    LoadingDialog.dismiss();
                }
            });
        } else {
            ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
        }
    }

    /**
     * Saves the uploaded urls as the head photo on the server. On success it stores the big url
     * again and posts FaceAuthOkEvent, whose handler loads the middle url into the head view;
     * failures are silent.
     */
    public void uploadHeadInfo(String big,String middle,String small){
        priceRequest.updateHeadPhotoDefault(big, middle, small, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                UserSession.saveHeadpho(big);

                UserSession.setHeadpho(big);
                EventBus.getDefault().post(new FaceAuthOkEvent(big, middle, small));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK with request code 103, the code used when the head photo picker
        // is opened.
        if (resultCode == Activity.RESULT_OK) {
            //回传回来的头像地址
            if (requestCode == 103) {
                List<LocalMedia> localMedias = PictureResultParser.parse(data);
                String pic_path = "";
                if (localMedias != null && localMedias.size() > 0) {
                    // Of the first picked item, the compressed path wins, then the cropped path,
                    // then the original; no items or an empty path shows the damaged-file toast.
                    if (localMedias.get(0).isCompressed()) {
                        pic_path = localMedias.get(0).getCompressPath();
                    } else if (localMedias.get(0).isCut()) {
                        pic_path = localMedias.get(0).getCutPath();
                    } else {
                        pic_path = localMedias.get(0).getPath();
                    }
                }
                if (!StringUtils2.isEmpty(pic_path)) {
                    uploadHeadImage(pic_path);
                } else {
                    ToastUtils2.sendPlainMessage("图片文件损坏，请重新选择");
                }

            }
        }
    }

    /**
     * Static accessor used by the carousel click listener; it returns the live list, not a copy.
     */
    public static List<PersonalListBean.CarouselContent> getCarouselContents(PersonalFragment2 fragment) {
        return fragment.carouselContents;
    }

    /**
     * The static toast helpers below each call showShortToast with the given text; which one is
     * used only affects the call site.
     */
    public static void showVideoNetworkToast(PersonalFragment2 fragment, String errorMsg) {
        fragment.showShortToast(errorMsg);
    }

    public static void showVideoErrorToast(PersonalFragment2 fragment, String errorMsg) {
        fragment.showShortToast(errorMsg);
    }

    public static void showSoundNetworkToast(PersonalFragment2 fragment, String errorMsg) {
        fragment.showShortToast(errorMsg);
    }

    public static void showSoundErrorToast(PersonalFragment2 fragment, String errorMsg) {
        fragment.showShortToast(errorMsg);
    }

    public static void showCharNetworkToast(PersonalFragment2 fragment, String errorMsg) {
        fragment.showShortToast(errorMsg);
    }

    public static void showCharRetryToast(PersonalFragment2 fragment, String errorMsg) {
        fragment.showShortToast(errorMsg);
    }

    public static void showCharFailToast(PersonalFragment2 fragment, String errorMsg) {
        fragment.showShortToast(errorMsg);
    }

    /**
     * Static entry to the private showHeadImage, with the same mask and oldHeadUrl behaviour.
     */
    public static void showHeadImage(PersonalFragment2 fragment, String oldHeadpho, String imgUrl) {
        fragment.showHeadImage(oldHeadpho, imgUrl);
    }

    /**
     * Sets the fragment's oldHeadUrl and returns the same value that was passed in.
     */
    public static String setOldHeadUrl(PersonalFragment2 fragment, String oldHeadUrl) {
        fragment.oldHeadUrl = oldHeadUrl;
        return oldHeadUrl;
    }
}
