/*
 * Builds the signed-in user's own profile tab: a header with avatar, name, ID, verify badge and
 * VIP badges, a balance or earnings block, call and chat price rows with on/off switches, and
 * three menu lists defined by the server. initData first binds a cached JSON copy read from
 * preferences, then fetches fresh data and binds it again through bindPersonalData, which drives
 * every view's visibility and text. Toggling a switch calls onPriceSwitchChanged, which uploads
 * the new state and puts the switch back if the upload fails. EventBus events, including ones this
 * class posts itself, reload the data or resync the switches and prices. Bus registration lasts
 * from onCreate to onDestroy, while ButterKnife view binding lasts only from onCreateView to
 * onDestroyView, so handlers guard against views that are gone.
 */
package com.mm.michat.home.ui.fragment;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.activity.LockSelfAccountDialog;
import com.mm.michat.personal.model.PersonalListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.SettingApi;
import unnamed.UserApi;
import unnamed.ApiHosts;
import unnamed.ToastUtils2;
import unnamed.HttpCallback2;
import unnamed.UmengReporter;
import unnamed.FaceAuthOkEvent;
import unnamed.SchemeUtils;
import unnamed.LiveToMainTabEvent;
import unnamed.Navigator;
import unnamed.ChatRecord;
import unnamed.ChatSettingEvent;
import unnamed.DividerItemDecoration;
import com.bumptech.glide.Glide;
import unnamed.BoxMenuAdapter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ConfirmDialog;
import unnamed.AppPreferences;
import unnamed.BannerViewHolder;
import unnamed.DemandPhotoDialog;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.PriceChangedEvent;
import unnamed.LineMenuAdapter2;
import unnamed.EmptyHolder;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Constants;
import unnamed.Navigator2;

/**
 * Implements OnCheckedChangeListener so that one onCheckedChanged method serves all three price
 * switches, telling them apart by view id.
 */
public class PersonalFragmentK1 extends MichatBaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Bundle key under which newInstance stores the status argument.
     */
    private static final String STATUS_HIGH = "STATUS_HIGH";
    @BindView(R.id.iv_setting)
    public ImageView iv_setting;
    @BindView(R.id.civ_userhead)
    public CircleImageView civUserhead;
    @BindView(R.id.iv_purplecarmen)
    public ImageView ivPurplecarmen;
    @BindView(R.id.iv_goldcarmen)
    public ImageView ivGoldcarmen;
    @BindView(R.id.iv_bluecarmen)
    public ImageView ivBluecarmen;
    @BindView(R.id.iv_redcarmen)
    public ImageView ivRedCarmen;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    public TextView rbLadyverify;
    @BindView(R.id.tv_usernum)
    public TextView tvUsernum;

    @BindView(R.id.lluserinfo)
    public LinearLayout lUserinfo;
    @BindView(R.id.tv_videoprice)
    public TextView tvVideoprice;
    @BindView(R.id.tv_soundprice)
    public TextView tvSoundprice;

    @BindView(R.id.tv_rechargemoney)
    public TextView tvRechargemoney;
    @BindView(R.id.tv_rechargemoneydesc)
    public TextView tvRechargemoneydesc;
    @BindView(R.id.ll_yuebiyue)
    public RelativeLayout llYuebiyue;
    @BindView(R.id.tv_charge_hint)
    public RoundButton tvChargeHint;
    @BindView(R.id.tv_earnedmoney)
    public TextView tvEarnedmoney;
    @BindView(R.id.tv_earnedmoneydesc)
    public TextView tvEarnedmoneydesc;
    @BindView(R.id.layout_earnedmoney)
    public RelativeLayout layoutEarnedmoney;
    @BindView(R.id.ll_videopricesetting)
    public RelativeLayout llVideopricesetting;
    @BindView(R.id.videohinttext)
    public TextView videohinttext;

    @BindView(R.id.ll_soundpricesetting)
    public RelativeLayout llSoundpricesetting;
    @BindView(R.id.soundhinttext)
    public TextView soundhinttext;
    @BindView(R.id.charhinttext)
    public TextView charhinttext;

    @BindView(R.id.rl_boxmenu)
    public RelativeLayout rlBoxmenu;
    @BindView(R.id.rlv_boxmenu)
    public RecyclerView rlvBoxmenu;

    @BindView(R.id.rl_linemenu)
    public RelativeLayout rlLinemenu;
    @BindView(R.id.rlv_linemenu)
    public RecyclerView rlvLinemenu;

    @BindView(R.id.rl_linemenu2)
    public RelativeLayout rlLinemenu2;
    @BindView(R.id.rlv_linemenu2)
    public RecyclerView rlvLinemenu2;

    @BindView(R.id.ll_lady_pricesetting)
    public LinearLayout llLadyPricesetting;//女士版布局
    @BindView(R.id.ll_carmen)
    public LinearLayout llCarmen;

    @BindView(R.id.ll_charpricesetting)
    public RelativeLayout llCharpricesetting;

    @BindView(R.id.sb_soundpricecid)
    public SwitchButton sbSoundpricecid;
    @BindView(R.id.sb_videopricecid)
    public SwitchButton sbVideopricecid;
    @BindView(R.id.sb_charpricecid)
    public SwitchButton sbCharpricecid;

    /**
     * The most recent data passed to bindPersonalData or returned by the fetch. It may be null,
     * because a successful fetch that returns null still overwrites it, so every click handler
     * that reads it checks for null first.
     */
    public PersonalListBean listBean;
    public String headPhotoUrl;

    public int status = 0;

    public Unbinder unbinder;

    /**
     * Set to true in onViewCreated and back to false in onDestroyView. The PriceChangedEvent
     * handler uses it to skip events while the bound views are gone.
     */
    public boolean viewCreated = false;

    public SettingApi personalLoader = new SettingApi();

    /**
     * Backing lists for the three adapters. bindPersonalData swaps in the server's lists, and the
     * click listeners read url, title, type and userid from these fields at the clicked position,
     * so each field has to stay in step with what its adapter shows.
     */
    public List<PersonalListBean.BoxMenuItem> boxMenuItems = new ArrayList<>();
    public List<PersonalListBean.LineMenuItem> lineMenuItems = new ArrayList<>();
    public List<PersonalListBean.LineMenuItem> lineMenu2Items = new ArrayList<>();

    /**
     * Created in initView. setListeners and bindPersonalData dereference them, so both must run
     * after initView.
     */
    public BoxMenuAdapter boxMenuAdapter;
    public LineMenuAdapter2 lineMenuAdapter;
    public LineMenuAdapter2 lineMenu2Adapter;

    public UserApi priceSettingApi = new UserApi();

    /**
     * Factory that stores the given status in the arguments bundle under STATUS_HIGH before
     * returning the fragment.
     */
    public static PersonalFragmentK1 newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(STATUS_HIGH, status);

        PersonalFragmentK1 fragment = new PersonalFragmentK1();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Seven static helpers, this one and the six below, each just show the given text as a short
     * toast on the given fragment. The anonymous upload callbacks in onPriceSwitchChanged call
     * them with PersonalFragmentK1.this.
     */
    public static void showVideoNetworkToast(PersonalFragmentK1 personalFragmentK1,String data)
    {
        personalFragmentK1.showShortToast(data);
    }
    public static void showVideoErrorToast(PersonalFragmentK1 personalFragmentK1,String data)
    {
        personalFragmentK1.showShortToast(data);
    }
    public static void showSoundNetworkToast(PersonalFragmentK1 personalFragmentK1,String data)
    {
        personalFragmentK1.showShortToast(data);
    }
    public static void showSoundErrorToast(PersonalFragmentK1 personalFragmentK1,String data)
    {
        personalFragmentK1.showShortToast(data);
    }
    public static void showCharNetworkToast(PersonalFragmentK1 personalFragmentK1,String data)
    {
        personalFragmentK1.showShortToast(data);
    }
    public static void showCharErrorToast(PersonalFragmentK1 personalFragmentK1,String data)
    {
        personalFragmentK1.showShortToast(data);
    }
    public static void showCharRetryToast(PersonalFragmentK1 personalFragmentK1,String data)
    {
        personalFragmentK1.showShortToast(data);
    }
    /**
     * Attaches click listeners to the three menu adapters and makes this fragment the listener for
     * the three switches. It dereferences the adapters, so it has to run at the end of initView.
     */
    private void setListeners() {
        BoxMenuAdapter.OnBoxItemClickListener onBoxItemClickListener = new BoxMenuAdapter.OnBoxItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Negative positions are dropped before any adapter or list lookup.
                if (position < 0) {
                    return;
                }
                // A ChatRecord is saved only when the item carries red-point text. It stores the
                // menu id as type and the count as time, marks the item as clicked, and then the
                // cell is redrawn with refreshItem.
                ChatRecord chatRecord = new ChatRecord();
                PersonalListBean.BoxMenuItem menuItem = boxMenuAdapter.getItem(position);
                UmengReporter.getInstance().reportMineTabPage(menuItem.title);
                if (!StringUtils2.isEmpty(menuItem.redPoint)) {
                    chatRecord.type = menuItem.id;
                    // the red point text has the form "<tag>,<count>"
                    String red = menuItem.redPoint.substring(menuItem.redPoint.indexOf(",") + 1, menuItem.redPoint.length());
                    // The count is stored only if the part after the comma is all digits. For
                    // example, "red,3" gives time 3, while "red,new" saves nothing. Without a
                    // comma, indexOf returns -1, so the substring is the whole text: "5" gives 5.
                    if (!TextUtils.isEmpty(red) && red.matches("[0-9]+")) {
                        chatRecord.time = Integer.valueOf(red);
                        chatRecord.isClick = true;
                        chatRecord.update();
                        boxMenuAdapter.refreshItem(position);
                    }
                }

                // These fields come from the boxMenuItems list at the same position the adapter
                // item was read from.
                String url = boxMenuItems.get(position).url;
                String title = boxMenuItems.get(position).title;
                String type = boxMenuItems.get(position).type;
                String userid = boxMenuItems.get(position).userid;

                // This listener posts the refresh event before navigating. The two line-menu
                // listeners post it after. Navigation is routed by the scheme type that
                // SchemeUtils derives from the url.
                EventBus.getDefault().post(new RefreshUnReadEvent.Refresh(true, 4));
                Navigator.navigateByScheme(PersonalFragmentK1.this.getContext(), SchemeUtils.schemeType(url), url,title, type,userid);
            }
        };

        LineMenuAdapter2.OnItemClickListener onLineItemClickListener = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                ChatRecord chatRecord = new ChatRecord();
                PersonalListBean.LineMenuItem menuItem = lineMenuAdapter.getItem(position);
                UmengReporter.getInstance().reportMineTabPage(menuItem.title);

                // Only red point text containing "red" is recorded. The part after the first comma
                // is the count; an empty or non-numeric part counts as 0.
                if (!StringUtils2.isEmpty(menuItem.redPoint) && menuItem.redPoint.contains("red")) {
                    chatRecord.type = menuItem.id;
                    // For example, "red,7" yields "7" and a stored time of 7. Unlike the box menu,
                    // this listener has no digit check, because the toInt conversion handles bad
                    // text.
                    String red = menuItem.redPoint.substring(menuItem.redPoint.indexOf(",") + 1, menuItem.redPoint.length());
                    chatRecord.time = StringUtils2.toInt(red);
                    chatRecord.isClick = true;
                    chatRecord.update();
                    lineMenuAdapter.refreshItem(position);
                }

                String url = lineMenuItems.get(position).url;
                String title = lineMenuItems.get(position).title;
                String type = lineMenuItems.get(position).type;
                String userid = lineMenuItems.get(position).userid;
                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                    dialog.showDialog(getChildFragmentManager());
                } else {
                    Navigator.navigateByScheme(PersonalFragmentK1.this.getContext(), SchemeUtils.schemeType(url), url,title, type,userid);
                }

               EventBus.getDefault().post(new RefreshUnReadEvent.Refresh(true, 4));

            }
        };

        // Handles the second line list the same way as the first, but reads from lineMenu2Adapter
        // and lineMenu2Items.
        LineMenuAdapter2.OnItemClickListener onLineItemClickListener2 = new LineMenuAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0) {
                    return;
                }
                ChatRecord chatRecord = new ChatRecord();
                PersonalListBean.LineMenuItem menuItem = lineMenu2Adapter.getItem(position);
                UmengReporter.getInstance().reportMineTabPage(menuItem.title);
                if (!StringUtils2.isEmpty(menuItem.redPoint) && menuItem.redPoint.contains("red")) {
                    chatRecord.type = menuItem.id;
                    String red = menuItem.redPoint.substring(menuItem.redPoint.indexOf(",") + 1, menuItem.redPoint.length());
                    chatRecord.time = StringUtils2.toInt(red);
                    chatRecord.isClick = true;
                    chatRecord.update();
                    lineMenu2Adapter.refreshItem(position);
                }

                String url = lineMenu2Items.get(position).url;
                String title = lineMenu2Items.get(position).title;
                String type = lineMenu2Items.get(position).type;
                String userid = lineMenu2Items.get(position).userid;

                if ("in://lockaccount".equals(url)) {
                    LockSelfAccountDialog dialog = new LockSelfAccountDialog();
                    dialog.showDialog(getChildFragmentManager());
                } else {
                    Navigator.navigateByScheme(PersonalFragmentK1.this.getContext(), SchemeUtils.schemeType(url), url,title, type,userid);
                }

                EventBus.getDefault().post(new RefreshUnReadEvent.Refresh(true, 4));
            }
        };
        this.boxMenuAdapter.setOnItemClickListener(onBoxItemClickListener);
        this.lineMenuAdapter.setOnItemClickListener(onLineItemClickListener);
        this.lineMenu2Adapter.setOnItemClickListener(onLineItemClickListener2);

        // Switch states that come from data, events or failed uploads are all set through
        // setCheckedImmediatelyNoEvent rather than setChecked. Only the user's own toggles are
        // meant to reach onCheckedChanged.
        sbSoundpricecid.setOnCheckedChangeListener(this);
        sbVideopricecid.setOnCheckedChangeListener(this);
        sbCharpricecid.setOnCheckedChangeListener(this);
    }


    /**
     * Cache-then-network load. Any JSON saved under MY_PARAM_URL in the USER_CACHE preferences is
     * parsed and bound right away, then the fetch result is bound over it. A failed fetch does
     * nothing, so the cached view stays. It is also called from lazyLoad, the EmptyHolder event
     * and the LiveToMainTabEvent for "me".
     */
    @Override
    public void initData() {
        AppPreferences appPreferences = new AppPreferences(Constants.USER_CACHE);

        String temp = appPreferences.getStringWithDefault(ApiHosts.SettingApi.MY_PARAM_URL, "");
        if (!StringUtils2.isEmpty(temp)) {
            this.listBean = PersonalListBean.parseJsonData(temp);
            if (listBean != null) {
                bindPersonalData(this.listBean);
            }
        }

        // onSuccess replaces listBean even with a null bean. In that case nothing is rebound, but
        // the click handlers stop acting until non-null data arrives.
        personalLoader.fetchPersonalList(new HttpCallback2<PersonalListBean>() {
            @Override
            public void onSuccess(PersonalListBean bean) {
                Logger.logDebugWithTag("personalFragment", android.R.attr.data);
                PersonalFragmentK1.this.listBean = bean;
                if (PersonalFragmentK1.this.listBean != null) {
                    PersonalFragmentK1.this.bindPersonalData(PersonalFragmentK1.this.listBean);
                }
            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }

    /**
     * Sets up the three menus with layout managers that refuse to scroll: two vertical lists and a
     * three-column grid. Each adapter wraps its list field, and setListeners runs last because it
     * needs the adapters.
     */
    @Override
    public void initView() {

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext(),RecyclerView.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper layoutManager2 = new LinearLayoutManagerWrapper(getContext(),RecyclerView.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        boxMenuAdapter = new BoxMenuAdapter(boxMenuItems, getContext());
        lineMenuAdapter = new LineMenuAdapter2(lineMenuItems, getContext());
        lineMenu2Adapter = new LineMenuAdapter2(lineMenu2Items, getContext());

        rlvBoxmenu.setAdapter(boxMenuAdapter);
        rlvLinemenu.setAdapter(lineMenuAdapter);
        rlvLinemenu2.setAdapter(lineMenu2Adapter);
        rlvBoxmenu.setLayoutManager(gridLayoutManager);
        rlvLinemenu.setLayoutManager(layoutManager);
        rlvLinemenu2.setLayoutManager(layoutManager2);

        DividerItemDecoration headerDecoration =
                new DividerItemDecoration(Color.parseColor("#f4f4f4"), ScreenUtil.dpToPx(getActivity(), 0.5f),
                        ScreenUtil.dpToPx(getActivity(), 12f), 0);
        DividerItemDecoration headerDecoration2 =
                new DividerItemDecoration(Color.parseColor("#f4f4f4"), ScreenUtil.dpToPx(getActivity(), 0.5f),
                        ScreenUtil.dpToPx(getActivity(), 12f), 0);
        setListeners();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_personal_k1;
    }

    /**
     * Routes taps on the header and price rows. Each branch that depends on server data first
     * checks that listBean is non-null.
     */
    @OnClick({2131297320, 2131296616, 2131297983, 2131297455, 2131297980, 2131297930, 2131297967})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                Navigator.openSetting(getContext());
                break;
            case R.id.lluserinfo:
                Navigator2.openUserInfo(getContext(), UserSession.getUserid());
                break;
           
            case R.id.layout_earnedmoney:
                // Opens the exchange page titled "兑换记录" (exchange records) only when a goexchange
                // url is present. exchangelog is passed as the last argument.
                if (listBean != null && !StringUtils2.isEmpty(listBean.goexchange)) {
                    Navigator.openWebPage("兑换记录", "", listBean.goexchange, getContext(), listBean.exchangelog);
                }
                break;
            case R.id.ll_soundpricesetting:
                // When can_set_price is exactly "1" and a set_price_link exists, a verification
                // prompt appears instead of the sound price setting. Its text says unverified
                // users cannot set call prices. Confirm follows the link through DeepLinkHandler,
                // cancel dismisses the prompt, and setCancelable(false) keeps it from being
                // dismissed any other way. In all other cases the sound price setting opens.
                if (listBean != null && !StringUtils2.isEmpty(listBean.can_set_price) && (listBean.can_set_price.equals("1"))&&!StringUtils2.isEmpty(listBean.set_price_link)) {
                    final DemandPhotoDialog demandPhotoDialog = new DemandPhotoDialog(getContext());
                    demandPhotoDialog.setConfirmButton("去认证", new DemandPhotoDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                            DeepLinkHandler.handleUrl(listBean.set_price_link,getContext());
                        }
                    });
                    demandPhotoDialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            demandPhotoDialog.dismiss();
                        }
                    });
                    demandPhotoDialog.setCheckBox("", null);
                    demandPhotoDialog.setDemandText("未认证用户无法设置通话价格，请先去认证哦~");
                    demandPhotoDialog.setCancelable(false);
                    demandPhotoDialog.show();
                } else {
                    Navigator.openPriceSetting(getContext(), "sound");
                }
                break;
            case R.id.ll_videopricesetting:
                // Same gate as the sound row, but the fallback opens the price setting with
                // "video".
                if (listBean != null && !StringUtils2.isEmpty(listBean.can_set_price) && (listBean.can_set_price.equals("1"))&&!StringUtils2.isEmpty(listBean.set_price_link)) {
                    final DemandPhotoDialog demandPhotoDialog = new DemandPhotoDialog(getContext());
                    demandPhotoDialog.setConfirmButton("去认证", new DemandPhotoDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                            DeepLinkHandler.handleUrl(listBean.set_price_link,getContext());
                        }
                    });
                    demandPhotoDialog.setCancelButton("取消", new DemandPhotoDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                            demandPhotoDialog.dismiss();
                        }
                    });
                    demandPhotoDialog.setCheckBox("", null);
                    demandPhotoDialog.setDemandText("未认证用户无法设置通话价格，请先去认证哦~");
                    demandPhotoDialog.setCancelable(false);
                    demandPhotoDialog.show();

                } else {
                    Navigator.openPriceSetting(getContext(), "video");
                }
                break;
            case R.id.ll_yuebiyue:
                // The recharge row follows the server's gopay link and does nothing when it is
                // empty.
                if (listBean != null && !StringUtils2.isEmpty(listBean.gopay)) {
                    DeepLinkHandler.handleUrl(listBean.gopay, getContext());
                }
                break;

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    /**
     * Lazy loading is the same as initData: cached data first, then the network.
     */
    @Override
    public void lazyLoad() {
        initData();
    }

    /**
     * Despite the name, it loads nothing. It only logs memory figures at error level. The max heap
     * is shown in whole MB by integer division, so 268435456 bytes logs as 256. Memory class and
     * large memory class come from ActivityManager.
     */
    public static void tryLazyLoad() {
        Log.e("MaxMemory:", Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
        ActivityManager mActivityManager = (ActivityManager) MiChatApplication.getInstance().
                getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("MemoryClass:", Long.toString(mActivityManager.getMemoryClass()));
        Log.e("LargeMemoryClass:", Long.toString(mActivityManager.getLargeMemoryClass()));
    }

    /**
     * Logs system memory figures from ActivityManager.MemoryInfo in whole MB, plus this process's
     * current Java heap size. That heap size goes through Double, so it prints as a fraction, such
     * as 12.5M.
     */
    public static void logMemoryUsage() {
        ActivityManager am = (ActivityManager) MiChatApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        //获取MemoryInfo对象
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        //获取系统可用内存，赋值给memoryInfo
        am.getMemoryInfo(memoryInfo);
        Log.e("Memory", "系统总内存:" + memoryInfo.totalMem / (1024 * 1024) + "M");
        Double max2 = Double.valueOf(Runtime.getRuntime().totalMemory());
        Log.e("Memory", "应用占用dalvik内存:" + max2 * 1.0 / (1024 * 1024) + "M");
        Log.e("Memory", "系统剩余内存:" + memoryInfo.availMem / (1024 * 1024) + "M");
        Log.e("Memory", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
        Log.e("Memory", "系统剩余内存低于" + memoryInfo.threshold / (1024 * 1024) + "M时为低内存运行");
    }

    /**
     * Applies one PersonalListBean to every view. It returns at once on a null bean or when the
     * isViewCreated flag is false. That flag is separate from this class's own viewCreated field.
     * Sections whose data is missing are hidden. Fields that are merely empty often leave the
     * previous text in place.
     */
    public void bindPersonalData(PersonalListBean bean) {
        if (bean == null|| !isViewCreated) {
            return;
        }
        // A null menu hides its section, but an empty list still shows the container. The list
        // field is replaced together with the adapter contents so that the click listeners index
        // the new items.
        if (bean.boxmenu != null) {
            rlBoxmenu.setVisibility(View.VISIBLE);
            boxMenuItems = bean.boxmenu;
            boxMenuAdapter.replaceItems(boxMenuItems);
        } else {
            rlBoxmenu.setVisibility(View.GONE);
        }
        if (bean.linemenu != null) {
            rlLinemenu.setVisibility(View.VISIBLE);
            lineMenuItems = bean.linemenu;
            lineMenuAdapter.replaceItems(lineMenuItems);
        } else {
            rlLinemenu.setVisibility(View.GONE);
        }
        if (bean.linetwo != null) {
            rlLinemenu2.setVisibility(View.VISIBLE);
            lineMenu2Items = bean.linetwo;
            lineMenu2Adapter.replaceItems(lineMenu2Items);
        } else {
            rlLinemenu2.setVisibility(View.GONE);
        }

        // The price block needs both prices. Each price is shown with the coin name appended, so
        // "10" becomes "10" followed by MiChatApplication.coinName.
        if (StringUtils2.isEmpty(bean.videoprice) || StringUtils2.isEmpty(bean.soundprice)) {
            llLadyPricesetting.setVisibility(View.GONE);
        } else {
            llLadyPricesetting.setVisibility(View.VISIBLE);
            tvVideoprice.setText(bean.videoprice + MiChatApplication.coinName);
            tvSoundprice.setText(bean.soundprice + MiChatApplication.coinName);
            //设置下划线
            tvVideoprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSoundprice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            //提示文字
            soundhinttext.setText(bean.voicehinttext);
            videohinttext.setText(bean.videohinttext);
            charhinttext.setText(bean.charhinttext);
            // An empty or missing colorhinttext keeps the hints' colour; a given one must be a
            // color string Color.parseColor accepts, such as "#ff6600".
            if (!StringUtils2.isEmpty(bean.colorhinttext)) {
                int color = Color.parseColor(bean.colorhinttext);
                soundhinttext.setTextColor(color);
                videohinttext.setTextColor(color);
                charhinttext.setTextColor(color);
            }

            // All three switches are hidden if either canvideo or canvoice is empty. Otherwise
            // they are shown, and show_call_switch decides whether the call switches get their
            // states or go INVISIBLE. INVISIBLE keeps their space in the layout, and their checked
            // state is left untouched.
            if (StringUtils2.isEmpty(bean.canvideo) || StringUtils2.isEmpty(bean.canvoice)) {
                sbSoundpricecid.setVisibility(View.GONE);
                sbVideopricecid.setVisibility(View.GONE);
                sbCharpricecid.setVisibility(View.GONE);
            } else {
                sbSoundpricecid.setVisibility(View.VISIBLE);
                sbVideopricecid.setVisibility(View.VISIBLE);
                sbCharpricecid.setVisibility(View.VISIBLE);
                //是否可以开通视频通话和语音通话 1:可以开通，0:无法开通
                if(!StringUtils2.isEmpty(bean.show_call_switch)&&bean.show_call_switch.equals("1")){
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
                }else{
                    sbSoundpricecid.setVisibility(View.INVISIBLE);
                    sbVideopricecid.setVisibility(View.INVISIBLE);
                }

                //是否开通聊天收费
                if (!StringUtils2.isEmpty(bean.ischarcharge) && bean.ischarcharge.equals("1")) {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                }
            }

        }

        // The chat price row appears only for show_char_set exactly "1". This check runs even when
        // the lady price block above was hidden.
        if (StringUtils2.isEmpty(bean.show_char_set) || !bean.show_char_set.equals("1")) {
            llCharpricesetting.setVisibility(View.GONE);
        } else {
            llCharpricesetting.setVisibility(View.VISIBLE);
        }

        // pay_or_exchange "1" switches the money block to earnings: the recharge texts and charge
        // hint are hidden, and the earned amount and its description are shown. Any other value
        // shows the recharge side instead.
        if (!StringUtils2.isEmpty(bean.pay_or_exchange) && bean.pay_or_exchange.equals("1")) {
            tvRechargemoneydesc.setVisibility(View.GONE);
            tvRechargemoney.setVisibility(View.GONE);
            tvChargeHint.setVisibility(View.GONE);
            layoutEarnedmoney.setVisibility(View.VISIBLE);
            tvEarnedmoney.setText(bean.earnedmoney);
            tvEarnedmoneydesc.setText(bean.earnedmoneydesc);
        } else {
            tvRechargemoneydesc.setVisibility(View.VISIBLE);
            tvRechargemoney.setVisibility(View.VISIBLE);

            tvChargeHint.setVisibility(View.VISIBLE);

            layoutEarnedmoney.setVisibility(View.GONE);
            tvRechargemoney.setText(bean.rechargemoney);
            tvRechargemoneydesc.setText(bean.rechargemoneydesc);
        }

        // When the ID view is unbound, the method stops here. The hint, name, verify badge, help
        // url, avatar and VIP badges are then not updated.
        if (tvUsernum == null) return;
        if (bean != null && !StringUtils2.isEmpty(bean.usernum)) {
            tvUsernum.setText("ID:" + bean.usernum);
        }

        if (!StringUtils2.isEmpty(bean.first_pay_hint)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvChargeHint.getLayoutParams();
            // The hint button is widened to 65 px per unit of length2 when that length exceeds 2.
            // For example, a length of 4 gives 260 px, while a length of 2 or less keeps the
            // existing width.
            int hintLength = StringUtils2.length2(bean.first_pay_hint);
            if (hintLength > 2) {
                params.width = hintLength * 65;
            }
            tvChargeHint.setLayoutParams(params);
            tvChargeHint.setText(bean.first_pay_hint);
        }

        // With no nickname, the user number is shown as the name.
        if (!StringUtils2.isEmpty(bean.nickname)) {
            tvNickname.setText(bean.nickname);
        } else {
            tvNickname.setText(bean.usernum);
        }

        StringUtils2.setVerifyStyle(getContext(), bean.verify_name, bean.verify_color, rbLadyverify);

        // The help url is saved to the sysSetting preferences only when present, so an empty value
        // keeps whatever was saved before.
        if (!StringUtils2.isEmpty(bean.helps_url)) {
            AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
            appPreferences.putString("helps_url", bean.helps_url);
        }

        // A non-empty head photo is saved to UserSession through both saveHeadpho and setHeadpho,
        // then loaded with Glide, falling back to head_default if loading fails. An empty one
        // shows head_default and sets both session values to "".
        if (!StringUtils2.isEmpty(bean.headpho)) {
            headPhotoUrl = bean.headpho;
            UserSession.saveHeadpho(headPhotoUrl);
            UserSession.setHeadpho(headPhotoUrl);
            Glide.with(getContext()).load(bean.headpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).into(civUserhead);
        } else {
            civUserhead.setImageResource(R.drawable.head_default);
            UserSession.saveHeadpho("");
            UserSession.setHeadpho("");
        }

        // Each badge shows only for a flag of exactly "Y". llCarmen is only ever made visible here
        // and never hidden by this method. A null vipInfo leaves all badges as they were.
        if (bean.vipInfo != null) {
            if (!StringUtils2.isEmpty(bean.vipInfo.yellow) && bean.vipInfo.yellow.equals("Y")) {
                ivGoldcarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivGoldcarmen.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(bean.vipInfo.blue) && bean.vipInfo.blue.equals("Y")) {
                ivBluecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivBluecarmen.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(bean.vipInfo.purple) && bean.vipInfo.purple.equals("Y")) {
                ivPurplecarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivPurplecarmen.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(bean.vipInfo.red) && bean.vipInfo.red.equals("Y")) {
                ivRedCarmen.setVisibility(View.VISIBLE);
                llCarmen.setVisibility(View.VISIBLE);
            } else {
                ivRedCarmen.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pairs with onPause to mark the start and end of this page in Umeng page analytics, using the
     * class's simple name.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PersonalFragmentK1.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PersonalFragmentK1.class.getSimpleName());
    }

    /**
     * An EmptyHolder event triggers a full reload unless the fragment is detached. The detached
     * check runs only on API 18 and above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EmptyHolder s) {

        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached()) {
                return;
            }
        }

        if (s != null) {
            initData();
        }
    }

    /**
     * Shows the new head photo url from a successful face check without refetching. Any exception
     * from the load is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent faceAuthOkEvent) {
        try {
            Glide.with(getContext()).load(faceAuthOkEvent.temp_midleheadpho).asBitmap().priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.head_default).into(civUserhead);
            Log.i("PersonalFragment", "faceAuthOkEvent.temp_midleheadpho = " + faceAuthOkEvent.temp_midleheadpho);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PriceChangedEvent priceChangedEvent) {
        // Between onDestroyView and onDestroy the views are unbound, so the event is dropped.
        if (!viewCreated) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        // A type of "voice" updates the sound price, and any other type updates the video price.
        // The event's price is shown exactly as given, without the coin name that bindPersonalData
        // appends.
        if (priceChangedEvent.getType().equals("voice")) {
            tvSoundprice.setText(priceChangedEvent.getPrice());
        } else {
            tvVideoprice.setText(priceChangedEvent.getPrice());
        }
    }

    /**
     * Keeps the call switches in line with ChatSettingEvent, including the events
     * onPriceSwitchChanged posts after its own successful uploads. Type "1" means video and any
     * other type means sound; status "1" means on. Events are dropped while the fragment is
     * detached or hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ChatSettingEvent chatSettingEvent) {

        if (Build.VERSION.SDK_INT >= 18) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        if (chatSettingEvent != null) {
            if ("1".equals(chatSettingEvent.getType())) {
                if ("1".equals(chatSettingEvent.getStatus())) {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                }
            } else {
                if ("1".equals(chatSettingEvent.getStatus())) {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                } else {
                    sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                }
            }
        }
    }

    /**
     * Uploads one switch change. Type "1" is video, "0" is voice, and any other value, such as the
     * "2" from onCheckedChanged, is chat charging. on is "1" or "0". On success it shows a toast,
     * and video and voice also post a ChatSettingEvent. On failure the switch is set back to the
     * opposite of on. Code -1 shows a network message; other codes show the server text.
     */
    private void onPriceSwitchChanged(String type, String on) {
        if ("1".equals(type)) { //video
            priceSettingApi.uploadCanVideo(on, new HttpCallback2<String>() {

                @Override
                public void onSuccess(String json) {
                    String msg;
                    if ("1".equals(on)) {
                        msg = "视频上线成功";
                        // The event arguments are type then status, matching the ChatSettingEvent
                        // handler: ("1", "1") means video turned on.
                        EventBus.getDefault().post(new ChatSettingEvent("1", "1"));
                    } else {
                        msg = "视频下线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("1", "0"));

                    }
                    Logger.logWarn(json);
                    ToastUtils2.sendPlainMessage(msg);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    Logger.logWarn(errMsg);
                    // Once the page is left, unbinding has cleared the switches and none is put back.
                    if (sbVideopricecid != null) {
                        // This puts the switch back to where it was before the user's toggle. A
                        // failed request to turn on leaves it off, and a failed request to turn
                        // off leaves it on.
                        if ("1".equals(on)) {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbVideopricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }
                    if (code == -1) {
                        showVideoNetworkToast(PersonalFragmentK1.this,"设置失败，请检查网络");
                    } else {
                        showVideoErrorToast(PersonalFragmentK1.this,errMsg);
                    }

                }
            });
        } else if ("0".equals(type)) {//sound
            priceSettingApi.uploadCanVoice(on, new HttpCallback2<String>() {

                @Override
                public void onSuccess(String json) {
                    String msg;
                    if ("1".equals(on)) {
                        msg = "语音上线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("0", "1"));
                    } else {
                        msg = "语音下线成功";
                        EventBus.getDefault().post(new ChatSettingEvent("0", "0"));
                    }
                    Logger.logWarn(json);
                    ToastUtils2.sendPlainMessage(msg);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    Logger.logWarn(errMsg);
                    if (sbSoundpricecid != null) {
                        if ("1".equals(on)) {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbSoundpricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }
                    if (code == -1) {
                        showSoundNetworkToast(PersonalFragmentK1.this,"设置失败，请检查网络");
                    } else {
                        showSoundErrorToast(PersonalFragmentK1.this,errMsg);
                    }
                }
            });
        } else {  //char 聊天收费
            // Chat charging posts no ChatSettingEvent. Success only shows a toast saying charging
            // was turned on or off.
            priceSettingApi.uploadCharCharge(on, new HttpCallback2<String>() {

                @Override
                public void onSuccess(String json) {
                    String msg;
                    if ("1".equals(on)) {
                        msg = "聊天收费开启";
                    } else {
                        msg = "聊天收费关闭";

                    }
                    ToastUtils2.sendPlainMessage(msg);
                }

                @Override
                public void onFail(int code, String errMsg) {
                    if (sbCharpricecid != null) {
                        if ("1".equals(on)) {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(false);
                        } else {
                            sbCharpricecid.setCheckedImmediatelyNoEvent(true);
                        }
                    }

                    if (code == -1) {
                        showCharNetworkToast(PersonalFragmentK1.this,"设置失败，请检查网络");
                    } else if (code == -11) {
                        try {
                            String title = "";
                            String desc = "";
                            String link = "";
                            JsonParser parser = new JsonParser();
                            // JsonParser.parse throws on malformed text. The catch below turns
                            // that into a retry-later toast.
                            if (parser.parse(errMsg) != null && parser.parse(errMsg).isJsonObject()) {
                                JsonObject object = parser.parse(errMsg).getAsJsonObject();
                                if (object.has("content")) {
                                    title = object.get("content").getAsString();
                                }
                                if (object.has("tips")) {
                                    desc = object.get("tips").getAsString();
                                }
                                if (object.has("link")) {
                                    link = object.get("link").getAsString();
                                }
                            }
                            showTipDialog("提示", title, desc, link);
                        } catch (Exception e) {
                            showCharRetryToast(PersonalFragmentK1.this,"设置失败，请稍后重试");
                        }
                    } else {
                        showCharErrorToast(PersonalFragmentK1.this,errMsg);
                    }
                }
            });
        }
    }

    /**
     * Builds a ConfirmDialog with content as its message, hint as the confirm button text and a
     * fixed cancel text of "取消" (cancel). Confirm dismisses the dialog and then follows the link;
     * cancel only dismisses it.
     */
    public void showTipDialog(String title, String content, String hint, final String link) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.CustomDialog,
                content, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    DeepLinkHandler.handleUrl(link, getContext());
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.build()
                .setCancelColor("#9a9a9a")
                .setConfirmColor("#ffce21")
                .setConfirmText(hint)
                .setCancelText("取消")
                .setTitleText(title)
                .show();
    }

    /**
     * Maps each switch to a type code: video "1", sound "0", chat "2". The checked state becomes
     * "1" for on and "0" for off.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_videopricecid:
                if (isChecked) {
                    onPriceSwitchChanged("1", "1");
                } else {
                    onPriceSwitchChanged("1", "0");
                }
                break;
            case R.id.sb_soundpricecid:
                if (isChecked) {
                    onPriceSwitchChanged("0", "1");
                } else {
                    onPriceSwitchChanged("0", "0");
                }
                break;
            case R.id.sb_charpricecid:
                if (isChecked) {
                    onPriceSwitchChanged("2", "1");
                } else {
                    onPriceSwitchChanged("2", "0");
                }
                break;
        }
    }

    /**
     * Banner page holder. It is an inner class so that Glide can use the fragment's getContext
     * instead of the context passed in. The memory cache is skipped, and an empty carouselImg
     * leaves whatever image the view last showed.
     */
    public class CarouselHolder implements BannerViewHolder<PersonalListBean.CarouselContent> {

        public ImageView carouselImage;

        @Override
        public View createView(Context context) {
            carouselImage = new ImageView(context);
            return carouselImage;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {

            if (!StringUtils2.isEmpty(data.carouselImg)) {
                carouselImage.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getContext()).load(data.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(carouselImage);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration lasts until onDestroy, beyond onDestroyView, so events can arrive while
        // the views are unbound. That is why the handlers check viewCreated, detached or hidden
        // state.
        EventBus.getDefault().register(this);

    }

    /**
     * Reloads the data when the main tab switches to "me". Events are skipped while the activity
     * is finishing or destroyed, a check that runs only on API 18 and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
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

        if (liveToMainTabEvent.getPosition().equals("me")) {
            initData();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class returned. The Unbinder is kept so
        // that onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + PersonalFragmentK1.class.getName() + "====" + String.valueOf(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views. viewCreated is cleared right after so that later
        // PriceChangedEvent deliveries are ignored.
        unbinder.unbind();
        viewCreated = false;
        Logger.logDebug("onDestroyView" + PersonalFragmentK1.class.getName() + "====" + String.valueOf(this));
    }
}
