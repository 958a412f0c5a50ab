/*
 * A bottom-sheet dialog for a lucky-wheel game with two wheels. After the view is bound,
 * `loadWheelData` fetches the "show_page" payload into `wheelData`, which then drives the two
 * `FragmentforTurntablePage` pages in the pager, the draw buttons, the top bar, the gift card and
 * the marquee. A spin goes from a page through `pageListener` to `startLottery`, which checks
 * coupons, and then to `drawLottery`, which calls the server, decrypts the result and hands it
 * back to the page. The page reports the end of its rotation, and the result panel is then shown.
 * Sending the featured gift earns coupons and comes back through a `GiftSentEvent2` on the default
 * EventBus. Two paged record lists share one set of paging fields (`pageIndex`, `loading`,
 * `listCount`), and only one list is open at a time.
 */
package com.mm.michat.liveroom.turntable;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.entity.luckwheel.LuckWheelListRollEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageGiftEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageRollEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageWheelEntity;
import com.mm.michat.common.widget.marqueeview.MarqueeView;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.view.CornersWebView;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.AwardRecordViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ConfirmDialog;
import unnamed.CryptoUtils;
import unnamed.ScreenUtil;
import unnamed.FragmentTabAdapter;
import unnamed.GiftApi;
import unnamed.GiftMessageEvent;
import unnamed.GiftSender;
import unnamed.GiftSentEvent2;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.ImageLoadHelper;
import unnamed.ItemClickListener;
import unnamed.KeyboardUtils;
import unnamed.LiveApi;
import unnamed.Logger;
import unnamed.LotteryResponse;
import unnamed.LotteryResult;
import unnamed.LotteryResultAdapter;
import unnamed.LuckListResponse;
import unnamed.LuckWheelPageResponse;
import unnamed.MyRecordViewHolder;
import unnamed.Navigator;
import unnamed.ResponseCallback;
import unnamed.SimpleTabEntity;
import unnamed.StringUtils2;
import unnamed.TabEntity2;
import unnamed.ByteTransform;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import unnamed.OnTabSelectListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Every clickable view registered in `initView` shares this one listener, and `onClick` tells them
 * apart by view id. The pager, the tab layout and the record lists use their own anonymous
 * listeners.
 */
public class FragmentforTurntableMain extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * The send-gift card. `tv_get_coupon` and `showSendPanel` open it; `layout_close` and the send
     * callbacks close it.
     */
    @BindView(R.id.layout_cardview)
    public RelativeLayout layout_cardview;//点去赠送按钮后显示的
    @BindView(R.id.view_progress) public ProgressBar view_progress;
    @BindView(R.id.layout_close) public LinearLayout layout_close;

    //主页面
    @BindView(R.id.iv_show_info) public ImageView iv_show_info;//显示游戏说明
    @BindView(R.id.iv_right) public ImageView iv_right;//显示右侧三个点的按钮
    @BindView(R.id.layout_main_total) public RelativeLayout layout_main_total;//转盘主要面板
    @BindView(R.id.tv_mycoupon) public TextView tv_mycoupon;//幸运券个数
    @BindView(R.id.tv_goldnum) public TextView tv_goldnum;//金币数量
    @BindView(R.id.marqueeview) public MarqueeView marqueeview;//跑马灯
    //右侧的三个点
    @BindView(R.id.layout_total_bg) public RelativeLayout layout_total_bg;//整个背景布局
    @BindView(R.id.layout_total_right) public RelativeLayout layout_total_right;//右侧布局
    @BindView(R.id.layout_right_mylist) public LinearLayout layout_right_mylist;//我的记录
    @BindView(R.id.layout_right_awardlist) public LinearLayout layout_right_awardlist;//获奖列表
    //游戏说明
    @BindView(R.id.layout_game_info) public LinearLayout layout_game_info;
    @BindView(R.id.iv_back_game_info) public ImageView iv_back_game_info;
    @BindView(R.id.web_view) public CornersWebView web_view;
    @BindView(R.id.progress_bar_webinfo) public ProgressBar progress_bar_webinfo;
    @BindView(R.id.view_error_webinfo) public View view_error_webinfo;//整个错误布局
    @BindView(R.id.view_error_luckwheel) public View view_error_luckwheel;//整个错误布局

    //我的记录
    @BindView(R.id.layout_mylist) public LinearLayout layout_mylist;
    @BindView(R.id.iv_back_mylist) public ImageView iv_back_mylist;
    @BindView(R.id.recycler_mylist) public EasyRecyclerView recycler_mylist;
    //中奖记录
    @BindView(R.id.layout_awardlist) public LinearLayout layout_awardlist;
    @BindView(R.id.iv_back_awardlist) public ImageView iv_back_awardlist;
    @BindView(R.id.recycler_awardlist) public EasyRecyclerView recycler_awardlist;

    //抽奖按钮的框
    @BindView(R.id.layout_turn1) public LinearLayout layout_turn1;
    @BindView(R.id.layout_turn10) public LinearLayout layout_turn10;
    @BindView(R.id.layout_turn50) public LinearLayout layout_turn50;
    @BindView(R.id.tv_up_zhuan1) public TextView tv_up_zhuan1;
    @BindView(R.id.tv_down_quan1) public TextView tv_down_quan1;
    @BindView(R.id.tv_up_zhuan10) public TextView tv_up_zhuan10;
    @BindView(R.id.tv_down_quan10) public TextView tv_down_quan10;
    @BindView(R.id.tv_up_zhuan50) public TextView tv_up_zhuan50;
    @BindView(R.id.tv_down_quan50) public TextView tv_down_quan50;
    @BindView(R.id.layout_mycoupon_turntimes) public LinearLayout layout_mycoupon_turntimes;
    @BindView(R.id.tv_mycoupon_left) public TextView tv_mycoupon_left;
    @BindView(R.id.tv_get_coupon) public TextView tv_get_coupon;
    @BindView(R.id.layout_mycoupon)
    public RelativeLayout layout_mycoupon;

    @BindView(R.id.iv_gift) public ImageView iv_gift;
    @BindView(R.id.tv_name) public TextView tv_name;
    @BindView(R.id.tv_price) public TextView tv_price;
    @BindView(R.id.tv_desc) public TextView tv_desc;
    @BindView(R.id.tv_goldname) public TextView tv_goldname;
    //送礼盒子
    @BindView(R.id.tv_num1) public TextView tv_num1;
    @BindView(R.id.tv_num10) public TextView tv_num10;
    @BindView(R.id.tv_num100) public TextView tv_num100;
    @BindView(R.id.edit) public EditText edit;
    @BindView(R.id.tv_send) public TextView tv_send;
    //抽奖结果展示
    @BindView(R.id.layout_send_result) public RelativeLayout layout_send_result;
    @BindView(R.id.layout_result_close) public LinearLayout layout_result_close;
    @BindView(R.id.tv_send_again) public TextView tv_send_again;
    @BindView(R.id.recycle_reslut) public RecyclerView recycle_reslut;

    /**
     * Set by the ButterKnife binding in `onCreateView` and released in `onDestroy`.
     */
    public Unbinder unbinder;
    /**
     * 当前奖品礼物
     */
    public LuckWheelPageGiftEntity currentGift;
    /**
     * 中奖结果
     */
    public LotteryResult.Data lotteryResult;
    /**
     * Always equals the pager's selected index, set in `onPageSelected`. A value of 1 selects
     * `superPage`, sends the "exalted" wheel parameter and costs 10 coupons per turn; any other
     * value uses `normalPage` at 1 coupon per turn.
     */
    public int wheelType = 0;//当前转盘类型 0普通 1高级
    public String roomId = "";
    public String anchorId = "";
    /**
     * `pagerAdapter` is built over this same list in `setupTabs`, so `addPages` only has to append
     * and notify.
     */
    public List<Fragment> pageFragments = new ArrayList<>();
    public ArrayList<TabEntity2> tabs = new ArrayList<>();
    public FragmentTabAdapter pagerAdapter;

    /**
     * The local coupon balance that `startLottery` checks. It is parsed from the page data,
     * reduced on each draw, replaced by the coupon count of a finished draw, and raised by
     * `sendCount` when a gift-sent event arrives.
     */
    public int couponCount = 0;

    /**
     * The gift quantity picked in the card: 1, 10, 100, or a custom number typed into `edit`.
     * `onEventBus` also adds it to the coupon balance.
     */
    public int sendCount = 1;
    /**
     * The number of turns per draw. It is always read back from the tag of the selected button's
     * upper label, and `updateButtons` writes those tags.
     */
    public int turnTimes = 1;

    /**
     * The product name from the page data, appended straight after the gift price in
     * `showGiftInfo`. `updateButtons` fills it, so that call must come first.
     */
    public String priceUnit = "";//单位

    /**
     * Mirrors the stored flag "showedTurnAgain". While it is false, the "play again" path asks for
     * confirmation once before drawing.
     */
    public boolean hasShownTurnAgain = false;//是否显示过再玩一次提示

    /**
     * The arguments are read back in `onViewCreated`. A null or empty room id makes `sendGift` use
     * the message-type key with no room instead of the live-type key.
     */
    public static FragmentforTurntableMain newInstance(String anchorId,String roomid) {
        Bundle args = new Bundle();
        args.putString("anchor_id", anchorId);
        args.putString("room_id", roomid);
        FragmentforTurntableMain fragment = new FragmentforTurntableMain();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件订阅
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the base class builds the content, so the
        // dialog has no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view returned here is the one that ButterKnife binds below and that the method
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        try{
            // The window is resized to full width and a fixed 480 dp height, pinned to the bottom
            // with a slide animation. The transparent background lets the layout's own background
            // show through.
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = ScreenUtil.dpToPx(getContext(), 480f);
                lp.gravity = Gravity.BOTTOM;
                lp.windowAnimations = R.style.BottomDialog_Animation;
                window.setAttributes(lp);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

                super.onCreateView(inflater,container,savedInstanceState);
                // The binding has to happen here: `onViewCreated` and `initView` dereference the
                // bound fields without null checks. If this block throws, the exception only
                // produces a toast, and the fields stay unbound.
                unbinder = ButterKnife.bind(this,view);
            }catch (Exception e){
                e.printStackTrace();
                ToastUtils2.sendCenterMessage("==window=e="+e.getMessage());
            }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_turntable_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments come from `newInstance`; either value may be null if the caller passed
        // null.
        anchorId = getArguments().getString("anchor_id");
        roomId = getArguments().getString("room_id");
        // `initView` runs first because it ends in `setupTabs`, which creates `pagerAdapter`.
        // `addPages`, reached from the load callback, calls `notifyDataSetChanged` on that
        // adapter.
        initView();
        //获取抽奖数据
        loadWheelData();
    }


    /**
     * 加载转盘数据
     */
    private void loadWheelData(){
        //显示加载中
        setLoadingVisibility(View.VISIBLE);
        // Sends the "show_page" action with empty wheel and count values; `drawLottery`,
        // `loadMarqueeList` and `preloadWheelImages` use the same call with other actions.
        LiveApi.getInstance().requestLuckWheel(anchorId,roomId,"show_page","","",new HttpCallback2<LuckWheelPageResponse>() {
            @Override
            public void onSuccess(LuckWheelPageResponse entity) {
                //加载结束
                setLoadingVisibility(View.GONE);
                // A null body is handled like a failure: the error view appears, and its reload
                // button, wired in `initView`, calls this method again.
                if(entity==null){
                    setLuckWheelErrorVisibility(View.VISIBLE);
                    Logger.logError("请求转盘数据返回3:");
                    return;
                }
                try {
                    // The steps below run in order and depend on each other. `addPages` creates
                    // the pages. `updateButtons` sets `priceUnit` and the button tags, which
                    // `showGiftInfo` and the turn buttons later read. Because one catch surrounds
                    // them all, an exception partway leaves the earlier steps applied and skips
                    // the rest.
                    wheelData = entity.getData();
                    //添加页面
                    addPages();
                    updateButtons();
                    //更新头部信息
                    updateTopBar(wheelData.getCoupon(),wheelData.getProductName(),wheelData.getGold());
                    //显示跑马灯
                    showMarquee(wheelData.getRollList(),0);
                    //显示礼物信息
                    showGiftInfo();
                    loadMarqueeList();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(int code, String message) {
                //加载结束
                setLoadingVisibility(View.GONE);
                // On a failed request the spinner is hidden and the error view is shown with its
                // reload button.
                setLuckWheelErrorVisibility(View.VISIBLE);

                ToastUtils2.sendCenterMessage("加载失败，请检查你的网络设置");
                Logger.logError("请求转盘数据返回4:"+message);
            }
        });
    }

    /**
     * 设置加载中状态
     * @param visibility
     */
    private void setLoadingVisibility(int visibility){
        // The null check covers callbacks that arrive after the binding was released in
        // `onDestroy`.
        if(view_progress!=null){
            view_progress.setVisibility(visibility);
        }
    }

    /**
     * 更新按钮事件
     */
    private void updateButtons(){
        try{
            if(wheelData!=null) {
                priceUnit = wheelData.getProductName();
                if (wheelType == 1) {
                    //高级转盘
                    tv_up_zhuan1.setTag(wheelData.getSuperWheel().getButton().get(0).getNumber());
                    tv_up_zhuan1.setText(wheelData.getSuperWheel().getButton().get(0).getTitle_1());
                    tv_down_quan1.setText(wheelData.getSuperWheel().getButton().get(0).getTitle_2());

                    tv_up_zhuan10.setTag(wheelData.getSuperWheel().getButton().get(1).getNumber());
                    tv_up_zhuan10.setText(wheelData.getSuperWheel().getButton().get(1).getTitle_1());
                    tv_down_quan10.setText(wheelData.getSuperWheel().getButton().get(1).getTitle_2());

                    tv_up_zhuan50.setTag(wheelData.getSuperWheel().getButton().get(2).getNumber());
                    tv_up_zhuan50.setText(wheelData.getSuperWheel().getButton().get(2).getTitle_1());
                    tv_down_quan50.setText(wheelData.getSuperWheel().getButton().get(2).getTitle_2());
                } else {
                    //普通转盘
                    tv_up_zhuan1.setTag(wheelData.getNormalWheel().getButton().get(0).getNumber());
                    tv_up_zhuan1.setText(wheelData.getNormalWheel().getButton().get(0).getTitle_1());
                    tv_down_quan1.setText(wheelData.getNormalWheel().getButton().get(0).getTitle_2());

                    tv_up_zhuan10.setTag(wheelData.getNormalWheel().getButton().get(1).getNumber());
                    tv_up_zhuan10.setText(wheelData.getNormalWheel().getButton().get(1).getTitle_1());
                    tv_down_quan10.setText(wheelData.getNormalWheel().getButton().get(1).getTitle_2());

                    tv_up_zhuan50.setTag(wheelData.getNormalWheel().getButton().get(2).getNumber());
                    tv_up_zhuan50.setText(wheelData.getNormalWheel().getButton().get(2).getTitle_1());
                    tv_down_quan50.setText(wheelData.getNormalWheel().getButton().get(2).getTitle_2());
                }
                // The coupon and turns row is hidden until button data exists.
                layout_mycoupon_turntimes.setVisibility(View.VISIBLE);
                //取当前选中的抽奖次数
                if (layout_turn1 != null && layout_turn1.isSelected()) {
                    turnTimes = (int)tv_up_zhuan1.getTag();
                } else if (layout_turn10 != null && layout_turn10.isSelected()) {
                    turnTimes = (int)tv_up_zhuan10.getTag();
                } else if (layout_turn50 != null && layout_turn50.isSelected()) {
                    turnTimes = (int)tv_up_zhuan50.getTag();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新顶部栏
     * @param coupon
     * @param product
     * @param gold
     */
    private void updateTopBar(String coupon,String product,String gold){
        if(tv_mycoupon!=null){
            if(TextUtils.isEmpty(coupon)){
                tv_mycoupon.setVisibility(View.GONE);
            }else {
                tv_mycoupon.setText(coupon);
                this.couponCount = StringUtils2.toInt(coupon);
            }
        }
        if(tv_goldname!=null){
            if(TextUtils.isEmpty(product)){
                tv_goldname.setText("我的");
            }else {
                tv_goldname.setText("我的" + product + ":");
            }
        }
        if(tv_goldnum!=null){
            if(TextUtils.isEmpty(gold)){
                tv_goldnum.setVisibility(View.GONE);
            }else {
                tv_goldnum.setText(gold);
            }
        }
    }

    /**
     * The whole page payload. It stays null until the first successful load and is replaced on
     * each reload.
     */
    public LuckWheelPageResponse.Data wheelData;

    /**
     * 显示礼物信息
     */
    private void showGiftInfo(){
        try{
            if(wheelData!=null){
                currentGift = wheelData.getGift();
                if(currentGift!=null) {
                    Glide.with(getContext()).load(currentGift.getImage())
                            .centerCrop()
                            .dontAnimate()
                            .into(iv_gift);
                    tv_name.setText(""+currentGift.getName());
                    if (TextUtils.isEmpty(priceUnit)) {
                        tv_price.setText("" + currentGift.getPrice());
                    } else {
                        tv_price.setText(currentGift.getPrice()+priceUnit);
                    }
                    if (!TextUtils.isEmpty(currentGift.getDescribe())) {
                        tv_desc.setText(currentGift.getDescribe());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 标签切换时的背景
     * @param index
     */
    private void setThemeBackground(int index){
        if(layout_mycoupon!=null){
            if(index==1){
                layout_mycoupon.setBackgroundColor(Color.parseColor("#7B54E3"));
            }else{
                layout_mycoupon.setBackgroundColor(Color.parseColor("#545DE3"));
            }
        }
        if(layout_total_bg!=null){
            if(index==1){
                layout_total_bg.setBackgroundResource(R.drawable.ic_turntable_super_bg);
            }else{
                layout_total_bg.setBackgroundResource(R.drawable.ic_turntable_bg);
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
         switch (view.getId()) {
             case R.id.iv_show_info://点击了游戏说明
                 if(layout_game_info!=null){
                     layout_game_info.setVisibility(View.VISIBLE);
                 }
                 loadWebInfo();
                 break;
             // Each tap shows or hides the menu that holds the two list entries.
             case R.id.iv_right://右角的标识
                 if(layout_total_right!=null){
                     if(layout_total_right.getVisibility()==View.VISIBLE){
                         layout_total_right.setVisibility(View.GONE);
                     }else {
                         layout_total_right.setVisibility(View.VISIBLE);
                     }
                 }
                 break;
             case R.id.iv_back_game_info://返回
                 if(layout_game_info!=null) {
                     layout_game_info.setVisibility(View.GONE);
                 }
                 break;
             // Closing either list resets the shared paging fields and drops the adapter. The next
             // time a list opens, `addMyRecords` or `addAwardRecords` builds a new adapter and
             // attaches new scroll and refresh listeners.
             case R.id.iv_back_mylist://我的记录
                 if(layout_mylist!=null){
                     layout_mylist.setVisibility(View.GONE);
                 }
                 resetLoadState();
                 break;
              case R.id.iv_back_awardlist:
                  if(layout_awardlist!=null) {
                      layout_awardlist.setVisibility(View.GONE);
                  }
                  resetLoadState();
                  break;
            // Closing the gift card also hides the keyboard, in case the custom-count field was
            // being edited.
            case R.id.layout_close:
                setCardVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(edit);
                break;
            case R.id.layout_result_close:
                if (layout_send_result != null) {
                    layout_send_result.setVisibility(View.GONE);
                }
                break;
            // Tapping the menu's own backdrop dismisses the menu.
            case R.id.layout_total_right:
                if(layout_total_right!=null) {
                    layout_total_right.setVisibility(View.GONE);
                }
                break;
            // Each entry opens its list panel, closes the menu and loads page 0 from scratch. Type
            // 1 is "my records"; 2 is the award list.
            case R.id.layout_right_mylist:
                if(layout_mylist!=null) {
                    layout_mylist.setVisibility(View.VISIBLE);
                }
                if(layout_total_right!=null) {
                    layout_total_right.setVisibility(View.GONE);
                }
                reloadList(1);
                break;
            case R.id.layout_right_awardlist:
                if(layout_awardlist!=null) {
                    layout_awardlist.setVisibility(View.VISIBLE);
                }
                if(layout_total_right!=null) {
                    layout_total_right.setVisibility(View.GONE);
                }
                reloadList(2);
                break;
            // The three turn buttons act as radio buttons. The tags are only valid after
            // `updateButtons` has run; before that `getTag()` returns null, and unboxing it to int
            // throws.
            case R.id.layout_turn1://点击了1次抽奖按钮
                turnTimes =(int) tv_up_zhuan1.getTag();
                layout_turn1.setSelected(true);
                layout_turn10.setSelected(false);
                layout_turn50.setSelected(false);
                break;
            case R.id.layout_turn10://点击了10次抽奖按钮
                turnTimes =(int) tv_up_zhuan10.getTag();
                layout_turn1.setSelected(false);
                layout_turn10.setSelected(true);
                layout_turn50.setSelected(false);
                break;
            case R.id.layout_turn50://点击了50次抽奖按钮
                turnTimes =(int)  tv_up_zhuan50.getTag();
                layout_turn1.setSelected(false);
                layout_turn10.setSelected(false);
                layout_turn50.setSelected(true);
                break;
            // Opens the card with quantity 1 preselected and the custom field showing its
            // placeholder text. Unlike `resetSendCount`, this leaves the focus-in-touch and cursor
            // states of `edit` unchanged.
            case R.id.tv_get_coupon://点击了获取幸运券按钮
                //设置默认的选中项
                if(tv_num1 != null){
                    sendCount = 1;
                    edit.setText("自定义");
                    edit.setFocusable(false);
                    tv_num1.setSelected(true);
                    tv_num10.setSelected(false);
                    tv_num100.setSelected(false);
                    edit.setSelected(false);
                }
                setCardVisibility(View.VISIBLE);
                break;
            case R.id.tv_num1:
                resetSendCount();
                break;
            // Picking a fixed quantity deselects the custom field and puts back its placeholder,
            // so the send branch below ignores anything typed earlier.
            case R.id.tv_num10:
                sendCount = 10;
                tv_num1.setSelected(false);
                tv_num10.setSelected(true);
                tv_num100.setSelected(false);
                edit.setCursorVisible(false);
                edit.setSelected(false);
                edit.setText("自定义");
                edit.setFocusable(false);
                KeyboardUtils.hideSoftInput(edit);
                break;
            case R.id.tv_num100:
                sendCount = 100;
                tv_num1.setSelected(false);
                tv_num10.setSelected(false);
                tv_num100.setSelected(true);
                edit.setCursorVisible(false);
                edit.setSelected(false);
                edit.setText("自定义");
                edit.setFocusable(false);
                KeyboardUtils.hideSoftInput(edit);
                break;
            // Turns the custom field into a live input: it gets focus, the placeholder is cleared,
            // and the keyboard opens. `edit.isSelected()` is what later marks custom mode for
            // `tv_send`.
            case R.id.edit:
                if(edit !=null){
                    edit.setFocusable(true);
                    edit.setFocusableInTouchMode(true);
                    edit.setCursorVisible(true);
                    edit.setText("");
                    edit.setSelection(0);
                    edit.setSelected(true);
                    tv_num1.setSelected(false);
                    tv_num10.setSelected(false);
                    tv_num100.setSelected(false);
                    KeyboardUtils.showSoftInput(edit);
                }
                break;
            // In custom mode a non-empty entry replaces `sendCount`; typing "25" sends 25. An
            // empty entry keeps the earlier value, such as 1 from the last reset. `sendGift`
            // rejects counts of zero or less.
            case R.id.tv_send://送礼
                if(edit != null && edit.isSelected()){
                    String editCountStr = edit.getText().toString().trim();
                    if(!TextUtils.isEmpty(editCountStr)){
                        sendCount = StringUtils2.toInt(editCountStr);
                    }
                    KeyboardUtils.hideSoftInput(edit);
                }
                //请求接口
                sendGift(sendCount);
                break;
            // "Send again" closes the result panel and goes through the `startLottery(1)` path,
            // which asks for confirmation the first time.
            case R.id.tv_send_again://直接转一次
                if(layout_send_result!=null){
                    layout_send_result.setVisibility(View.GONE);
                }
                startLottery(1);
                break;
             default:break;
         }
    }

    private void setCardVisibility(int visibility){
        if(layout_cardview!=null){
            layout_cardview.setVisibility(visibility);
        }
    }

    /**
     * 重置选中的礼物个数
     */
    private void resetSendCount() {
        sendCount = 1;
        tv_num1.setSelected(true);
        tv_num10.setSelected(false);
        tv_num100.setSelected(false);
        edit.setSelected(false);
        edit.setText("自定义");
        edit.setFocusable(false);
        edit.setFocusableInTouchMode(false);
        edit.setCursorVisible(false);
        KeyboardUtils.hideSoftInput(edit);
    }


    /**
     * 初始化转盘标签页
     */
    private void setupTabs(){
        tabs.add(new SimpleTabEntity("普通转盘",0,0));
        tabs.add(new SimpleTabEntity("高级转盘",0,0));
        commonTabLayout.setTabData(tabs);
        pagerAdapter = new FragmentTabAdapter<>(getChildFragmentManager(),pageFragments);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position,true);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                wheelType = i;
                if(commonTabLayout!=null){
                    commonTabLayout.setCurrentTab(i);
                }
                //设置背景
                setThemeBackground(i);
                updateButtons();
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 添加两个转盘页面
     */
    private void addPages(){
        if(wheelData!=null) {
            normalPage = FragmentforTurntablePage.newInstance(1, wheelData.getNormalWheel());
            superPage = FragmentforTurntablePage.newInstance(2, wheelData.getSuperWheel());
            normalPage.setTurntableListener(pageListener);
            superPage.setTurntableListener(pageListener);

            pageFragments.add(normalPage);
            pageFragments.add(superPage);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 拉取游戏说明
     */
    private void loadWebInfo() {
        if(wheelData==null||TextUtils.isEmpty(wheelData.getInfoUrl())){
            return;
        }
        setWebProgressVisibility(View.VISIBLE);

        if(web_view!=null){
            web_view.setCallback(new ResponseCallback(){
                @Override
                public void onLoadFinished(String url, Object data) {
                    setWebProgressVisibility(View.GONE);
                }

                @Override
                public void onLoadError(int type,String url, Object data) {
                    web_view.loadUrl("about:blank");
                    web_view.setVisibility(View.GONE);
                    setWebProgressVisibility(View.GONE);
                    setWebErrorVisibility(View.VISIBLE);
                }
            });
            web_view.setWebViewInfo(getContext(),web_view,wheelData.getInfoUrl());
            web_view.setVisibility(View.VISIBLE);
        }
    }

    private void setLuckWheelErrorVisibility(int visibility){
        if(view_error_luckwheel!=null){
            view_error_luckwheel.setVisibility(visibility);
        }
    }

    private void setWebErrorVisibility(int visibility) {
        if(view_error_webinfo!=null){
            view_error_webinfo.setVisibility(visibility);
        }
    }

    private void setWebProgressVisibility(int visibility){
        if(progress_bar_webinfo!=null){
            progress_bar_webinfo.setVisibility(visibility);
        }
    }

    /**
     * Registers the shared click listener on every control and makes the single-turn button the
     * default selection. It reads the persisted "play again" flag, wires the reload buttons of
     * both lists, the wheel and the web info, and finally builds the tabs.
     */
    private void initView(){
        iv_show_info.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_back_game_info.setOnClickListener(this);
        iv_back_awardlist.setOnClickListener(this);
        iv_back_mylist.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        layout_main_total.setOnClickListener(this);
        layout_total_right.setOnClickListener(this);
        layout_right_mylist.setOnClickListener(this);
        layout_right_awardlist.setOnClickListener(this);
        layout_result_close.setOnClickListener(this);
        //抽奖按钮添加事件
        layout_close.setOnClickListener(this);
        tv_get_coupon.setOnClickListener(this);
        layout_turn1.setOnClickListener(this);
        layout_turn10.setOnClickListener(this);
        layout_turn50.setOnClickListener(this);

        //送礼物盒子
        tv_num1.setOnClickListener(this);
        tv_num10.setOnClickListener(this);
        tv_num100.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        edit.setOnClickListener(this);
        tv_send_again.setOnClickListener(this);

        layout_turn1.setSelected(true);
        hasShownTurnAgain = new AppPreferences(AppPreferences.common).getBooleanWithDefault("showedTurnAgain", false);
        //出错后重新加载
        RoundButton rb_ReloadingAward = recycler_awardlist.getErrorView().findViewById(R.id.rb_reloading);
        rb_ReloadingAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading = false;
                pageIndex = 0;
                loadAwardList(false);
            }
        });

        RoundButton rb_ReloadingMy = recycler_mylist.getErrorView().findViewById(R.id.rb_reloading);
        rb_ReloadingMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading = false;
                pageIndex = 0;
                loadMyList(false);
            }
        });
        if(view_error_luckwheel!=null){
            RoundButton rb_ReloadingLuckWheel = view_error_luckwheel.findViewById(R.id.rb_reloading);
            if(rb_ReloadingLuckWheel!=null){
                rb_ReloadingLuckWheel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLuckWheelErrorVisibility(View.GONE);
                        loadWheelData();
                    }
                });
            }
        }
        if(view_error_webinfo!=null){
            TextView tv_error_text = view_error_webinfo.findViewById(R.id.tv_error);
            // The error text colour of the web-info error view is set in code.
            tv_error_text.setTextColor(getContext().getResources().getColor(R.color.c10));
            RoundButton rb_ReloadingWebInfo = view_error_webinfo.findViewById(R.id.rb_reloading);
            if(rb_ReloadingWebInfo!=null){
                rb_ReloadingWebInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setWebErrorVisibility(View.GONE);
                        loadWebInfo();
                    }
                });
            }
        }
        setupTabs();
    }

    /**
     * Clears the paging state that both lists share and drops both adapters, so whichever list
     * opens next starts from an empty adapter.
     */
    private void resetLoadState(){
        pageIndex = 0;
        loading = false;
        listCount = 0;
        if(awardAdapter != null){
            awardAdapter.clear();
            awardAdapter = null;
        }
        if(myListAdapter != null){
            myListAdapter.clear();
            myListAdapter = null;
        }
    }

    /**
     * The zero-based page index of the open list. `loadMore` increments it before requesting; a
     * failed load-more decrements it again.
     */
    public int pageIndex = 0;
    public int pendingCount = 0;
    /**
     * Blocks overlapping load-more requests. `loadMore` sets it, and both callbacks of each list
     * request clear it.
     */
    public boolean loading = false;
    public BaseRecyclerAdapter myListAdapter;
    public BaseRecyclerAdapter awardAdapter;
    /**
     * The number of items in the open list. It is used to number new items and to detect the last
     * page.
     */
    public int listCount = 0;

    public FragmentforTurntablePage normalPage;
    public FragmentforTurntablePage superPage;

    /**
     * The channel from the wheel pages back to this fragment. Id 100 means the user asked to spin
     * and starts `startLottery(0)`. Id 101 means the rotation ended, and `data` must then be a
     * `LotteryResult.Data`.
     */
    public ItemClickListener pageListener = new ItemClickListener() {
        @Override
        public void onclick(int id,Object data) {
            if (100 == id) {//旋转
                startLottery(0);
            } else if (101 == id) {//旋转停止
                LotteryResult.Data lrData = (LotteryResult.Data)data;
                showLotteryResult(lrData);
            }
        }
    };

    /**
     * 显示抽贷结果
     * @param data
     */
    private void showLotteryResult(LotteryResult.Data data) {
        //请求成功才设置
        if(data!=null) {
            showRewardResults(data.rewards);
            setCouponCount(data.coupon);
        }
    }

    /**
     * Builds a new horizontal layout manager and adapter on every call. A null reward list becomes
     * an empty one, so the panel still opens, just without items.
     */
    private void showRewardResults(List<LotteryResult.LotteryResultItem> rewards) {
        LinearLayoutManager rManager=new LinearLayoutManager(getContext());
        rManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_reslut.setLayoutManager(rManager);
        List<LotteryResult.LotteryResultItem> resultList = new ArrayList<>();
        if(rewards == null) {
            rewards = resultList;
        }
        LotteryResultAdapter rAdapter = new LotteryResultAdapter(getContext(), rewards);
        recycle_reslut.setAdapter(rAdapter);

        layout_send_result.setVisibility(View.VISIBLE);
    }


    /**
     * 设置抽奖券
     * @param count
     */
    private void setCouponCount(int count) {
        if(tv_mycoupon != null){
            this.couponCount = count;
            tv_mycoupon.setText(""+count);
        }
    }

    /**
     * 重新加载列表
     * @param type
     */
    public void reloadList(int type) {
        loading = false;
        pageIndex = 0;
        if(type == 1) {
            loadMyList(false);
        } else {
            loadAwardList(false);
        }
    }


    // 2秒后重置当前转盘
    private void startSpinAnimation(){
        lotteryResult = null;
        if(layout_main_total!=null) {
            layout_main_total.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (wheelType == 1) {//重置
                        superPage.resetWheel();
                    } else {
                        normalPage.resetWheel();
                    }
                }
            }, 2000L);
        }
    }

    /**
     * 真正的抽奖操作
     */
    private void drawLottery(){
        //无论接口能否请求成功，都添加等待动画
        try {
            if (wheelType == 1) {
                superPage.rotateTo(16, 1, true);
            } else {
                normalPage.rotateTo(16, 1, true);
            }
        }catch (Exception e){
            Logger.logError("==抽奖接口==先转起来=e="+e.getMessage());
        }
        LiveApi.getInstance().requestLuckWheel(anchorId,roomId,"lottery_draw",wheelType == 1 ? "exalted" : "common",""+turnTimes,new HttpCallback2<LotteryResult>() {
            @Override
            public void onSuccess(LotteryResult entity) {
                if(entity==null){
                    Logger.logError("请求抽奖接口数据返回空");
                    startSpinAnimation();
                    return ;
                }
                // Checks run in order: a null body, an empty encrypted payload (toast 2), an empty
                // decryption (toast 1), a null parse (toast 3), and then a non-zero errno, which
                // shows the server's content. Because errno is only checked after decryption, an
                // error reply without a payload shows toast 2.
                final String encrypt = entity.getEncryptData();
                if(TextUtils.isEmpty(encrypt)){
                    ToastUtils2.sendCenterMessage("抽奖失败(2)");
                    startSpinAnimation();
                    return;
                }
                String json = CryptoUtils.decrypt(encrypt,MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                if(TextUtils.isEmpty(json)){
                    ToastUtils2.sendCenterMessage("抽奖失败(1)");
                    startSpinAnimation();
                    return;
                }
                try {
                    lotteryResult = (new Gson()).fromJson(json, LotteryResult.Data.class);
                    if(lotteryResult==null){
                        ToastUtils2.sendCenterMessage("抽奖失败(3)");
                        startSpinAnimation();
                        return;
                    }
                    if(entity.getErrno() != 0){
                        ToastUtils2.sendCenterMessage(""+entity.getContent());
                        startSpinAnimation();
                        return;
                    }
                    // The super wheel costs 10 coupons per turn and the normal wheel 1. With 35
                    // coupons, three super turns leave 35 − 30 = 5, and ten normal turns leave 25.
                    if(wheelType == 1){
                        couponCount -= 10*turnTimes;
                    }else {
                        couponCount -= turnTimes;
                    }
                    setCouponCount(couponCount);
                    // The page animates to the result and then reports id 101 through
                    // `pageListener`, which opens the result panel.
                    if(wheelType == 1){//高级转盘
                        superPage.startRotation(lotteryResult,lotteryResult.rewardCount, lotteryResult.rewardText);
                    }else{
                        normalPage.startRotation(lotteryResult,lotteryResult.rewardCount, lotteryResult.rewardText);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils2.sendCenterMessage("抽奖失败，请检查你的网络设置");
                Logger.logError("请求转盘数据返回2:"+message);
                startSpinAnimation();
            }
        });
    }

    /**
     * Warms the image cache for both wheels at most once per hour, using the stored
     * "LASTLuckyWheel" timestamp. It sends the current user's id with an empty room id, and saves
     * the timestamp only after a non-null response.
     */
    public static void preloadWheelImages(){
        if (System.currentTimeMillis() - new AppPreferences(AppPreferences.common).getLongWithDefault("LASTLuckyWheel", 0) < 1000 * 60 * 60) {
            return;
        }
        LiveApi.getInstance().requestLuckWheel(UserSession.getUserid(),"","show_page","","",new HttpCallback2<LuckWheelPageResponse>() {
            @Override
            public void onSuccess(LuckWheelPageResponse response) {
                if(response==null){
                    return;
                }
                new AppPreferences(AppPreferences.common).putLong("LASTLuckyWheel", System.currentTimeMillis());
                //提前拉取图片
                try{
                    LuckWheelPageResponse.Data entity = response.getData();
                    if(entity!=null){
                        // Gift image URLs from both wheels go into one list, each URL only once,
                        // so an image shared by both wheels is downloaded a single time. A null
                        // gift list throws, and the catch below handles it.
                        List<String> imgs = new ArrayList<>();
                        LuckWheelPageWheelEntity normal_data = entity.getNormalWheel();
                        if(normal_data!=null){
                            if(normal_data.getGift().size() > 0){
                                for(int i = 0;i < normal_data.getGift().size(); i++){
                                    if(!imgs.contains(normal_data.getGift().get(i).getImg())){
                                        imgs.add(normal_data.getGift().get(i).getImg());
                                    }
                                }
                            }
                        }
                        LuckWheelPageWheelEntity high_data = entity.getSuperWheel();
                        if(high_data!=null){
                            if(high_data.getGift().size() > 0){
                                for(int i = 0;i < high_data.getGift().size(); i++){
                                    if(!imgs.contains(high_data.getGift().get(i).getImg())){
                                        imgs.add(high_data.getGift().get(i).getImg());
                                    }
                                }
                            }
                        }
                        if(imgs.size() > 0){
                            preloadImages(imgs);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                Logger.logError("请求转盘数据返回0:"+message);
            }
        });
    }

    /**
     * Copies the id, animation type, image, name and price of the featured gift into a `GiftBean`.
     * Then it sends to the anchor, either in the room when `roomId` is non-empty or as a
     * message-type gift when it is empty.
     */
    private void sendGift(int count){
        if(currentGift==null){
            ToastUtils2.sendCenterMessage("操作失败");
            return ;
        }
        if(count<=0){
            ToastUtils2.sendCenterMessage("赠送个数必须大于0");
            return;
        }
        GiftsListsInfo.GiftBean item = new GiftsListsInfo.GiftBean();
        item.id = currentGift.getId();
        item.anim_type = currentGift.getAnim_type();
        item.url = currentGift.getImage();
        item.name = currentGift.getName();
        item.price = currentGift.getPrice();
        if(TextUtils.isEmpty(roomId)){
            sendGiftRequest(item, anchorId, AppConstants.messageTypeKey, "", count);
        }else{
            sendGiftRequest(item, anchorId, AppConstants.liveTypeKey, roomId, count);
        }
    }
    private void sendGiftRequest(final GiftsListsInfo.GiftBean gift, String targetID, String liveID, String roomId, final int count){
        // The request id is the user id followed by the current time in milliseconds.
        String id=UserSession.getUserid()+System.currentTimeMillis();
        // On success the user level is saved and the card closes. The gift animation plays, and
        // two events are posted: a `GiftMessageEvent` marked `fromLuckWheel`, and a
        // `GiftSentEvent2`, which `onEventBus` here turns into the new balance and coupon count.
        new GiftApi().sendLiveGift(targetID, gift.id, "" + count, liveID, "", roomId,id, new HttpCallback2<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean entity) {
                UserSession.saveLevel(entity.level);
                setCardVisibility(View.GONE);
                if (gift != null) {
                    if (count > 0) {
                        GiftSender sender = GiftSender.getInstance();//并交给GiftSender类处理并显示礼物动画.
                        sender.showGiftAnim(getContext(), gift.url, count, gift.id, gift.name, targetID,
                                3, gift.anim_type,"0");
                    }
                    // `sendGift` never sets `desc`, `mark` or `svg_url`, so for gifts from this
                    // card the nickname stays empty and the decode step is skipped.
                    String nickname = gift.desc;
                    if (!TextUtils.isEmpty(nickname)) {
                        nickname = ByteTransform.decode(nickname);
                    }
                    GiftMessageEvent giftEvent = new GiftMessageEvent(gift.url, count, gift.id, gift.name, targetID, gift.anim_type, entity, gift.mark, nickname, gift.svg_url, false);
                    giftEvent.fromLuckWheel = true;
                    EventBus.getDefault().post(giftEvent);
                    EventBus.getDefault().post(new GiftSentEvent2(entity));
                    UserSession.saveUpdateExp(true);//发送更新经验消息。
                    ToastUtils2.sendCenterMessage("恭喜你获得"+count+"幸运券!");
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Code -1 only shows a network toast and keeps the card open for a retry. Any
                // other code closes the card. With a non-null message, 502 opens the recharge
                // dialog, 103 shows the server message and anything else shows a generic failure.
                // A null message closes the card with no toast.
                if (code == -1) {

                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                }else {
                    setCardVisibility(View.GONE);
                    if (message != null) {
                        if(code == 502){
                            showRechargeDialog();
                        } else if (code == 103) {
                            ToastUtils2.sendPlainMessage(message);
                        } else {
                            ToastUtils2.sendPlainMessage("礼物赠送失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * Confirming goes to recharge. The dialog is dismissed either way and cannot be cancelled by
     * touching outside it.
     */
    private void showRechargeDialog() {
        String message = "你的余额不足，请充值后再赠送";
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), R.style.CustomDialog, message, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    Navigator.toRecharge(getContext());
                }
                dialog.dismiss();
            }
        });
        confirmDialog
                .setNoTitle().setContentColor("#FF666666").setPositiveColor("#FFE255F8").setNegativeColor("#FF333333")
                .setPositiveText("去充值").setNegativeText("取消")
                .setShowCancel(true).setContentSize(16).setPositiveSize(16).setNegativeSize(14).setTouchOutsideCancel(false).show();
    }

    /**
     * Confirming opens the send panel with the quantity reset to 1; cancelling only dismisses the
     * dialog.
     */
    private void showSendGiftDialog(String message){
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), R.style.CustomDialog, message, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    showSendPanel();
                }
                dialog.dismiss();
            }
        });
        confirmDialog
                .setNoTitle().setContentColor("#FF666666").setPositiveColor("#FFE255F8").setNegativeColor("#FF333333")
                .setPositiveText("去赠送").setNegativeText("取消")
                .setShowCancel(true).setContentSize(16).setPositiveSize(16).setNegativeSize(14).setTouchOutsideCancel(false).show();
    }
    /**
     * 显示送礼面板
     */
    private void showSendPanel(){
        resetSendCount();
        if(layout_cardview!=null){
            layout_cardview.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 开始抽奖
     */
    private void startLottery(int type) {
        //检查是否有券
        if(couponCount < 1){
            showSendPanel();
            setPageEnabled(false);
            return;
        }

        if (couponCount < 10 && wheelType == 1) {
            showSendGiftDialog("高级转盘需要更多的幸运券哦，快去给对方赠送幸运星吧");
            setPageEnabled(false);
            return;
        }

        //类型1: 再玩一次，其他: 检查余额后抽奖
        if(type == 1){
            // The flag is stored before the dialog appears, so cancelling still counts as having
            // seen it, and later repeats go straight to `startLottery(2)`.
            if (!hasShownTurnAgain) {
                hasShownTurnAgain = true;
                new AppPreferences(AppPreferences.common).putBoolean("showedTurnAgain", true);
                showRepeatDialog();
            } else {
                startLottery(2);
            }

        }else {
            //检查幸运券余额是否足够转指定次数
            String message = "";
            // The coupons required are `turnTimes` × 10 on the super wheel and `turnTimes` on the
            // normal wheel. With 12 coupons, one super turn needs 10 and draws. With 7 coupons,
            // ten normal turns need 10 and show the dialog. The message shows `turnTimes`, not the
            // coupon total.
            int turTime =0;
            if(wheelType == 1){
                turTime = turnTimes*10;
                message = "高级转盘%1$d次需要更多的幸运券哦，快去给对方赠送幸运星吧";
            }else{
                turTime = turnTimes;
                message = "幸运转盘%1$d次需要更多的幸运券哦，快去给对方赠送幸运星吧";
            }
            if(couponCount < turTime){
                showSendGiftDialog(String.format(message,turnTimes));
                setPageEnabled(false);
            }else {
                setPageEnabled(true);
                drawLottery();
            }
        }
    }

    /**
     * Passes the flag to `setRotating` on the page that matches `wheelType`.
     */
    private void setPageEnabled(boolean enabled) {
        if (wheelType == 1) {
            superPage.setRotating(enabled);
        } else {
            normalPage.setRotating(enabled);
        }
    }

    /**
     * The amount shown is the coupon cost: three super turns give 30, three normal turns give 3.
     * Confirming calls `startLottery(2)`, which checks the balance again before drawing.
     */
    private void showRepeatDialog() {
        String message = "";
        int turTime = 0;
        if (wheelType == 1) {
            turTime = turnTimes * 10;
            message = "点击再玩一次将会自动扣除%1$d幸运券";
        } else {
            turTime = turnTimes;
            message = "点击再玩一次将会自动扣除%1$d幸运券";
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), R.style.CustomDialog, String.format(message, turTime), new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    startLottery(2);
                }
                dialog.dismiss();
            }
        });
        confirmDialog
                .setNoTitle().setContentColor("#FF666666").setPositiveColor("#FFE255F8").setNegativeColor("#FF333333")
                .setPositiveText("再玩一次").setNegativeText("取消")
                .setShowCancel(true).setContentSize(16).setPositiveSize(16).setNegativeSize(14).setTouchOutsideCancel(false).show();
    }


    public static void preloadImages(final List list) {
        downloadImages(list);
    }

    /**
     * Each URL gets its own try, so one failed download does not stop the rest; every URL is tried
     * in list order.
     */
    public static void downloadImages(List<String> list){
        try{
            if(list!=null&&list.size()>0){
                for(int i=0;i<list.size();i++){
                    try{
                        ImageLoadHelper.getBitmapOrDownload(list.get(i));
                    }catch (Exception e){
                        e.printStackTrace();
                        Logger.logError("转盘图片下载错误getImages，e:"+e.getMessage());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger.logError("转盘图片下载错误getImages，e:"+e.getMessage());
        }
    }


    /**
     * Only a first-page load shows the full-screen progress view. On success `loading` is cleared
     * and the items go to `addMyRecords`. A null body shows the empty view only on the first page.
     */
    private void loadMyList(boolean isFromLoadMore) {
        if(!isFromLoadMore){
            if(recycler_mylist!=null) {
                recycler_mylist.showProgress();
            }
        }
        LiveApi.getInstance().requestLuckWheelList(anchorId,roomId,pageIndex,"my_list","","",new HttpCallback2<LotteryResponse>(){
            @Override
            public void onSuccess(LotteryResponse entity) {
                loading = false;
                if(entity==null){
                    if(!isFromLoadMore){
                        if(recycler_mylist!=null) {
                            recycler_mylist.showEmpty();
                        }
                    }
                    return;
                }
                try {
                    addMyRecords(entity.items);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                loading = false;
                // A failed load-more decrements `pageIndex`, so the next scroll asks for the same
                // page again. A failed first page shows the error view; a failed load-more shows a
                // toast only when the message reports a connection failure.
                if(isFromLoadMore && pageIndex > 0){
                    pageIndex--;
                }
                if(!isFromLoadMore && recycler_mylist!=null){
                    recycler_mylist.showError();
                }else if(!TextUtils.isEmpty(message)&&message.toLowerCase().contains("failed to connect to")){
                    ToastUtils2.sendCenterMessage("网络异常,请检查网络");
                }
                Logger.logError("请求转盘数据返回5:"+message);
            }
        });
    }

    /**
     * Works the same way as `loadMyList` for the "luck_list" action, and hands `entity.list` to
     * `addAwardRecords`.
     */
    private void loadAwardList(boolean isFromLoadMore){
        if(!isFromLoadMore){
            if(recycler_awardlist!=null) {
                recycler_awardlist.showProgress();
            }
        }
        LiveApi.getInstance().requestLuckWheelList(anchorId,roomId,pageIndex,"luck_list","","",new HttpCallback2<LuckListResponse>(){
            @Override
            @RequiresApi(api = 21)
            public void onSuccess(LuckListResponse entity) {
                loading = false;
                if(entity==null){
                    if(!isFromLoadMore){
                        if(recycler_awardlist!=null) {
                            recycler_awardlist.showEmpty();
                        }
                    }
                    return;
                }
                try {
                    addAwardRecords(entity.list);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                loading = false;
                if(isFromLoadMore && pageIndex > 0){
                    pageIndex--;
                }
                if(!isFromLoadMore && recycler_awardlist!=null){
                    recycler_awardlist.showError();
                }else if(!TextUtils.isEmpty(message)&&message.toLowerCase().contains("failed to connect to")){
                    ToastUtils2.sendCenterMessage("网络异常,请检查网络");
                }
                Logger.logError("请求转盘数据返回1:"+message);
            }
        });
    }

    /**
     * 添加我的纪录
     * @param data
     */
    private void addMyRecords(List<LotteryResponse.Prize> data) {
        try {
            if (data == null || data.size() == 0) {
                if (listCount > 0) {
                    ToastUtils2.sendCenterMessage("没有更多了");
                    if(myListAdapter != null){
                        myListAdapter.setNoMore(R.layout.view_nomore2);
                    }
                } else {
                    if (recycler_mylist != null) {
                        recycler_mylist.showEmpty();
                    }
                }
                return;
            }
            if (recycler_mylist != null) {
                recycler_mylist.showRecycler();
            }
            if (pageIndex == 0) {
                if (myListAdapter != null) {
                    listCount = 0;
                    myListAdapter.clear();
                }
            }

            for (int i = 0; i < data.size(); i++) {
                data.get(i).id = listCount + i;
            }
            if (myListAdapter != null) {
                myListAdapter.addAll(data);
                myListAdapter.notifyDataSetChanged();
                listCount = myListAdapter.getCount();
            } else {
                // The first non-empty page builds the adapter, a scroll listener for loading more,
                // and a refresh listener that reloads from page 0.
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                recycler_mylist.setLayoutManager(manager);
                myListAdapter= new BaseRecyclerAdapter<LotteryResponse.Prize>(getActivity()) {
                    @Override
                    public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                        return new MyRecordViewHolder(getContext(), parent);
                    }
                };
                myListAdapter.addAll(data);
                listCount = data.size();
                //添加滑动监听事件
                recycler_mylist.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int lastIndex = recyclerView.getLayoutManager().getItemCount() - 1;
                        int lastVisibleItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        // More is loaded once the last visible position is within four of the end
                        // and the user is scrolling down. With 20 items the last index is 19, so
                        // any position from 16 on triggers it; `loading` stops repeat triggers.
                        if (lastVisibleItemPos >= lastIndex - 3) {
                            if (dy > 0) { //向下滚动
                                loadMore(1);
                            }
                        }
                    }
                });
                recycler_mylist.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reloadList(1);
                    }
                });
                recycler_mylist.setRefreshingColorResources(R.color.colorPrimary);
                recycler_mylist.setAdapterWithProgress(myListAdapter);
            }
            // The list is treated as finished when fewer than 10 items per requested page have
            // arrived. For example, at `pageIndex` 1, 17 items is less than 20, so the "no more"
            // footer is set.
            if(listCount < (pageIndex+1)*10){
                if(myListAdapter != null){
                    myListAdapter.setNoMore(R.layout.view_nomore2);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Increments `pageIndex` before the request, and only when no request is running; type 1 loads
     * "my records", any other type the award list.
     */
    public void loadMore(int type) {
        if(loading) {
            return;
        }
        loading = true;
        pageIndex++;
        if(type == 1) {
            loadMyList(true);
        } else {
            loadAwardList(true);
        }
    }

    /**
     * Mirrors `addMyRecords` for award items, numbering them through `index`. It has the same
     * empty handling, refresh clearing, near-end scroll trigger and 10-per-page end check.
     */
    private void addAwardRecords(List<LuckListResponse.Item> data){
        if(data==null||data.size()==0){
            if(listCount > 0){
                ToastUtils2.sendCenterMessage("没有更多了");
                if(awardAdapter!=null) {
                    awardAdapter.setNoMore(R.layout.view_nomore2);
                }
            }else if(recycler_awardlist!=null) {
                recycler_awardlist.showEmpty();
            }
            return;
        }
        if(recycler_awardlist!=null) {
            recycler_awardlist.showRecycler();
        }
        if(pageIndex == 0) {
            if(awardAdapter != null){
                listCount = 0;
                awardAdapter.clear();
            }
        }

        for(int i = 0; i < data.size(); i++) {
            data.get(i).index = listCount + i;
        }
        if(awardAdapter != null){
            awardAdapter.addAll(data);
            awardAdapter.notifyDataSetChanged();
            listCount = awardAdapter.getCount();
        }else {
            LinearLayoutManager manager=new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
            recycler_awardlist.setLayoutManager(manager);
            awardAdapter = new BaseRecyclerAdapter<LuckListResponse.Item>(getActivity()) {
                @Override
                public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                    return new AwardRecordViewHolder(getContext(), parent);
                }
            };
            awardAdapter.addAll(data);
            listCount = awardAdapter.getCount();
            //添加滑动监听事件
            recycler_awardlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastIndex = recyclerView.getLayoutManager().getItemCount() - 1;
                    int lastVisibleItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if (lastVisibleItemPos >= lastIndex - 3) {
                        if (dy > 0) { //向下滚动
                            loadMore(2);
                        }
                    }
                }
            });
            recycler_awardlist.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    reloadList(2);
                }
            });
            recycler_awardlist.setRefreshingColorResources(R.color.colorPrimary);
            recycler_awardlist.setAdapterWithProgress(awardAdapter);
        }
        if(listCount < (pageIndex+1)*10) {
            if(awardAdapter!=null) {
                awardAdapter.setNoMore(R.layout.view_nomore2);
            }
        }
    }

    /**
     * Requests the "get_list" action. Only errno 0 replaces the marquee text, via `formPage` 1 and
     * `setNotices`; any other errno is only logged.
     */
    public void loadMarqueeList() {
        LiveApi.getInstance().requestLuckWheel(anchorId, roomId, "get_list", "", "", new HttpCallback2<LuckWheelListRollEntity>() {
            @Override//跑马灯中奖数据
            public void onSuccess(LuckWheelListRollEntity entity) {
                if(entity==null){
                    Logger.logError("请求抽奖接口数据返回空");
                    return;
                }
                try {
                    int errno = entity.getErrno();
                    if(errno==0){
                        showMarquee(entity.getList(),1);
                    }else {
                        Logger.logError("请求跑马灯数据异常："+entity.getContent());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                Logger.logError("请求转盘数据返回3:"+message);
            }
        });
    }



    /**
     * Each entry becomes "name type product" in three colours. With name "ab" and type "cd": first
     * = 3 covers "ab ", second = 3 covers "cd ", and the product colour starts at index 6. An
     * entry with a null field throws and is skipped. A null or empty list leaves the marquee
     * unchanged.
     */
    private void showMarquee(List<LuckWheelPageRollEntity> data,int formPage) {
        if(marqueeview!=null&&data!=null&&data.size()>0){
            List<SpannableStringBuilder> tips = new ArrayList<>();
            for(int i=0;i<data.size();i++){
                try {
                    LuckWheelPageRollEntity entity = data.get(i);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(entity.name+" ");
                    builder.append(entity.type+" ");
                    builder.append(entity.product);
                    int first = entity.name.length()+1;
                    int second= entity.type.length()+1;
                    int third = entity.product.length();
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),0,first, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#51CCFF")),first,first+second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FD47AC")),first+second,third+first+second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tips.add(builder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(formPage==1){
                marqueeview.setNotices(tips);
            }else {
                marqueeview.startWithList(tips);
            }
            marqueeview.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 收到送礼成功事件，更新余额和幸运券
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftSentEvent2 event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }

        if (getUserVisibleHint() && event != null && event.getSendGiftBean() != null) {
            if (tv_goldnum != null && !TextUtils.isEmpty(event.getSendGiftBean().money)) {
                //更新余额
                tv_goldnum.setText(event.getSendGiftBean().money);
                couponCount+=sendCount;
                setCouponCount(couponCount);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
