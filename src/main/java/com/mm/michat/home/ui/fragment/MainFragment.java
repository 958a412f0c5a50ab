/*
 * Hosts the home tab screen: a pager of child fragments built from the SysParamBean passed through
 * newInstance, an optional tab strip, a search bar that looks up a user by ID, a floating-window
 * permission notice and an ad carousel. initView must run before lazyLoad. initView settles the
 * notice state in tryLazyLoad and reads the arguments into sysParam and nearlistBeans. lazyLoad
 * then turns those into fragments, tabs and, only once the notice is dismissed, the banner. Clicks
 * share one onClick switch, and EventBus events, registered from onCreate to onDestroy, close the
 * search bar or pause the banner.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.UserSession;
import unnamed.FloatWindowManager;
import unnamed.StringUtils2;
import unnamed.TabPagerAdapter;
import unnamed.TabSelectEvent;
import unnamed.UserApi;
import unnamed.BannerSwitchEvent;
import unnamed.ToastUtils2;
import unnamed.CloseSearchEvent;
import unnamed.IntentUtils;
import unnamed.AccountManager;
import unnamed.HttpCallback2;
import unnamed.UmengReporter;
import unnamed.FragmentTabAdapter;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import unnamed.BannerHolderCreator;
import unnamed.AppPreferences;
import unnamed.BannerViewHolder;
import unnamed.Logger;
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Navigator2;

public class MainFragment extends MichatBaseFragment implements View.OnClickListener {

    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    public FragmentTabAdapter pagerAdapter;

    @BindView(R.id.cool_layout)
    public CoordinatorLayout cool_layout;

    @BindView(R.id.notice_layout)
    public RelativeLayout notice_layout;

    @BindView(R.id.tv_persionhint)
    public TextView tvPersionhint;
    @BindView(R.id.goto_setting)
    public RoundButton gotoSetting;
    @BindView(R.id.layout_closeimg)
    public LinearLayout layout_closeimg;

    @BindView(R.id.main_magic_indicator)
    public ScrollIndicatorView mainMagicIndicator;

    @BindView(R.id.singletitle)
    public TextView singletitle;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    public Unbinder unbinder;
    /**
     * Bundle key for the SysParamBean; the status bar height travels under "STATUS_HIGH" in the
     * same bundle.
     */
    public static final String ARG_PARAM = "title";
    public String defaultValue = "DefaultValue";
    public String searchText;
    public boolean floatWindowChecked = false;
    /**
     * True once the permission notice is hidden; lazyLoad sets up the ad banner only when this is
     * already set.
     */
    public boolean noticeDismissed = false;
    public String adUrl;
    /**
     * Set in lazyLoad when the first entry's adheight is non-zero.
     */
    public boolean hasAd = false;
    public boolean viewCreated = false;

    /**
     * Pixel height of the status bar from the arguments, used to size the ivStatusbg spacer.
     */
    public int statusBarHeight = 0;
    /**
     * Index of the selected pager page, updated in onPageSelected.
     */
    public int currentPage = 0;
    /**
     * fragments, titles and keys are filled together in lazyLoad. titles and keys line up index
     * for index with fragments only when there is more than one entry, because the single-entry
     * branch adds just a fragment.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<String> keys = new ArrayList<>();
    public List<SysParamBean.NearlistBean> nearlistBeans = new ArrayList<>();
    public SysParamBean sysParam = new SysParamBean();
    public UserApi userInfoRequest = new UserApi();
    public AutoScrollHelper autoScroller = new AutoScrollHelper();
    /**
     * Result of checkRandomGate in tryLazyLoad; BannerSwitchEvent is acted on only when this is
     * true.
     */
    public boolean floatPermissionGranted = false;
    /**
     * Pages shown in adbanner; the click listener set in initView indexes this list by page
     * position.
     */
    public List<PersonalListBean.CarouselContent> carouselContents = new ArrayList<>();
    public long transitionDelay = 800;
    /**
     * True after pauseBanner hid the banner, so repeated show events do not pause it twice.
     */
    public boolean carouselPaused = false;

    /**
     * Packs the config bean and the status bar height into the arguments that initView reads back.
     */
    public static MainFragment newInstance( SysParamBean title, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, title);
        args.putInt("STATUS_HIGH", statusBarHeight);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening the system permission settings also hides the notice and marks it dismissed.
            case R.id.goto_setting:
                IntentUtils.gotoPermissionSetting(getContext());
                notice_layout.setVisibility(View.GONE);
                noticeDismissed = true;
                if (hasAd) {
                }
                break;
            // Clean works in two steps: with text present it only clears the text; on an empty
            // field it hides the keyboard and collapses the search bar.
            case R.id.iv_clean:
                if (!StringUtils2.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                    break;
                }
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                llSearch.setVisibility(View.GONE);
                break;
            case R.id.iv_search:
                // Toggles the search bar: opens it when collapsed, otherwise hides the keyboard
                // and collapses it.
                if (llSearch.getVisibility() == View.GONE) {
                    llSearch.setVisibility(View.VISIBLE);
                    break;
                }
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                llSearch.setVisibility(View.GONE);
                break;
            case R.id.layout_closeimg:
                // 取消按钮
                notice_layout.setVisibility(View.GONE);
                break;
            case R.id.tv_persionhint:
                // The hint link opens the help URL from the sysSetting preferences when one is
                // stored, then dismisses the notice either way.
                String helpsUrl = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault("helps_url", "");
                if (!StringUtils2.isEmpty((CharSequence) helpsUrl)) {
                    DeepLinkHandler.handleUrl(helpsUrl, getContext());
                }
                notice_layout.setVisibility(View.GONE);
                noticeDismissed = true;
                if (hasAd) {
                }
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                // An empty query shows a toast instead of sending a request.
                if (!StringUtils2.isEmpty((CharSequence) searchText)) {
                    searchUser(searchText);
                    break;
                }
                ToastUtils2.showLongToastCenter(getActivity(), "请输入您要查询的用户~");
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_main_k1;
    }

    @Override
    public void initData() {
    }

    /**
     * Builds the UI from the data initView stored, so sysParam and nearlistBeans must be set and
     * noticeDismissed already decided.
     */
    @Override
    public void lazyLoad() {
        // The hint text depends on whether the session sex is "2".
        if ((UserSession.getSex()).equals("2")) {
            etSearch.setHint("请输入男神的ID号");
        } else {
            etSearch.setHint("请输入女神的ID号");
        }

        if (nearlistBeans != null){
            // No entries give no child fragments and an empty pager. Several entries give one tab
            // each: key "web" maps to PartyFragment and every other key to RecommendFragment,
            // configured from sysParam.config.
            if (nearlistBeans.size() == 0) {
            } else if (nearlistBeans.size() > 1) {

                for (SysParamBean.NearlistBean nearlistBean : nearlistBeans){
                    titles.add(nearlistBean.title);
                    keys.add(nearlistBean.key);
                    if (nearlistBean.key.equals("web")){
                        fragments.add(PartyFragment.newInstance(nearlistBean));
                    } else {
                        fragments.add(RecommendFragment.newInstance(nearlistBean, sysParam.config.nearlist_menu_type, sysParam.config.nearlist_ad_top, sysParam.nearlist_second_menu));
                    }
                }

                mainMagicIndicator.setVisibility(View.VISIBLE);
                setupIndicator();
            } else { // 只有一个子项
               // A single entry gets one page, and the tab strip is not set up.
               if (nearlistBeans.get(0).key.equals("web")){
                   fragments.add(PartyFragment.newInstance(nearlistBeans.get(0)));
               } else {
                   fragments.add(RecommendFragment.newInstance(nearlistBeans.get(0), sysParam.config.nearlist_menu_type, sysParam.config.nearlist_ad_top, sysParam.nearlist_second_menu));
               }
            }

            // 根据第一项的adheight确定是否添加Banner
            if (nearlistBeans.size() != 0 && Integer.valueOf(nearlistBeans.get(0).adheight) != 0) {
                // adheight must parse as an integer, or Integer.valueOf throws. For example, "0"
                // means no ad, while "120" turns the ad on with the first entry's mainadurl.
                hasAd = true;
                adUrl = nearlistBeans.get(0).mainadurl;
                // 卡片隐藏，显示广告banner。否则广告banner隐藏，显示卡片
                if (noticeDismissed) {
                    // The banner and the permission notice do not show together: while the notice
                    // is still up, the banner stays hidden.
                    setupBanner();
                } else {
                    adbanner.setVisibility(View.GONE);
                }
            } else {
                hasAd = false;
                adbanner.setVisibility(View.GONE);
            }
        }

        // 注册监听
        etSearch.clearFocus();
        // All six clickable views route to this fragment's onClick.
        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        gotoSetting.setOnClickListener(this);
        layout_closeimg.setOnClickListener(this);
        tvPersionhint.setOnClickListener(this);

        // The phone input type gives a numeric keypad for entering user IDs.
        etSearch.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                switch (actionId) {
                    // The search key hides the keyboard and runs the same search as tv_search.
                    // Returning true consumes the action; other actions fall through with false.
                    case EditorInfo.IME_ACTION_SEARCH:
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        // 实现搜索相应操作
                        searchText = etSearch.getText().toString();
                        if (StringUtils2.isEmpty((CharSequence) searchText)) {
                            ToastUtils2.showLongToastCenter(getActivity(), "请输入您要查询的用户~");
                            return true;
                        }
                        searchUser(searchText);
                        return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clean icon is shown only while the field holds text.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Pages come straight from the fragments list built above, so the order of the nearlist
        // entries sets the page order.
        pagerAdapter = new FragmentTabAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Reports the switch using the page's index into keys.
                UmengReporter.getInstance().reportMainTabSubPageSwitch(keys, currentPage);

                if (fragments != null && fragments.size() != 0){
                    // RecommendFragment pages are told they became current; PartyFragment pages
                    // are not.
                    if (fragments.get(position) instanceof RecommendFragment){
                        ((RecommendFragment) fragments.get(position)).checkNearlistTab();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {

                // Returning false leaves the swipe to the pager. Lifting the finger restarts the 3
                // s auto-scroll delay unless MiChatApplication.flagA is set.
                switch (e.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!MiChatApplication.flagA) {
                              autoScroller.resetScroll();
                        }
                        break;
                }
                return false;
            }
        });

        // Reports page 0 as the initial selection.
        UmengReporter.getInstance().reportMainTabSubPageSwitch(keys, 0);
    }

    /**
     * Decides whether the floating-window permission notice shows. When defaultMinusOne is "1" it
     * is always hidden. Otherwise checkRandomGate may skip it; only when it does not is the real
     * permission checked, and the notice shows only if the permission is missing.
     */
    public void tryLazyLoad(){

        if (MiChatApplication.defaultMinusOne.equals("1")) {
            notice_layout.setVisibility(View.GONE);
            noticeDismissed = true;
        } else {
            floatPermissionGranted = checkRandomGate();
            if (floatPermissionGranted){
                notice_layout.setVisibility(View.GONE);
                noticeDismissed = true;
            } else {
                // Html.fromHtml renders the line break and the link-styled help text; the tap
                // itself is handled by tv_persionhint in onClick.
                tvPersionhint.setText(Html.fromHtml("悬浮窗权限没有开启，后台无法正常显示新消息!<br>不知道怎么开启，<a href=\"\" style=\"color:#006cff;font-size:12px;text-decoration:none\">去查看帮助 &gt;&gt;</a>"));

                // 验证悬浮窗权限是否开启了
                if (FloatWindowManager.getInstance().checkPermission(MiChatApplication.getInstance())) {
                    notice_layout.setVisibility(View.GONE);
                    noticeDismissed = true;
                } else {
                    notice_layout.setVisibility(View.VISIBLE); // 显示对应的权限提示请求
                    noticeDismissed = false;
                }
            }
        }
    }

    @Override
    public void initView() {

        // Any exception from the notice check is swallowed, so the argument parsing below still
        // runs.
        try {
            tryLazyLoad();
        } catch (Exception e){

        }

        // Expects the fragment to have been made by newInstance, since it reads the bean and the
        // height from the arguments.
        sysParam = getArguments().getParcelable(ARG_PARAM);
        nearlistBeans = sysParam.nearlist;

        statusBarHeight = getArguments().getInt("STATUS_HIGH");

        // The spacer is as tall as the status bar, with equal top padding.
        LinearLayout.LayoutParams ivImgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(ivImgLp);
        ivStatusbg.setPadding(0, statusBarHeight,0,0);

        // 设置广告点击跳转链接
        adbanner.setBannerPageClickListener((view, position) -> {
            // Opens the clicked page's carouselUrl as a deep link.
            DeepLinkHandler.handleUrl(carouselContents.get(position).carouselUrl, getContext());
        });
    }

    /**
     * Shows homeAdContent in the banner, or hides the banner when there is none. Rotation every
     * 3000 ms starts only with more than one page, so a single ad stays still.
     */
    private void setupBanner() {
        List<PersonalListBean.CarouselContent> adContents = sysParam.homeAdContent;
        if (adContents != null && adContents.size() != 0){
            adbanner.setVisibility(View.VISIBLE);
            // Pages are appended to carouselContents, the list the click listener reads.
            carouselContents.addAll(adContents);
            this.adbanner.setPages(carouselContents, new BannerHolderCreator<BannerImageHolder>() {
                @Override
                public BannerImageHolder createViewHolder() {
                    return new BannerImageHolder();
                }
            });
            if (carouselContents.size() > 1) {
                if (this.adbanner != null) {
                    //设置轮播时间
                    adbanner.setDelayedTime(3000);
                    this.adbanner.start();
                }
            }
        } else {
            adbanner.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the tab strip and links it to viewPager through IndicatorViewPager, with titles as
     * the tab labels.
     */
    private void setupIndicator() {

        mainMagicIndicator.setSplitAuto(true);
        mainMagicIndicator.setOnTransitionListener(new OnTransitionTextListener(){

            @Override
            public void onTransition(View view, int index, float selectPer) {
                super.onTransition(view, index, selectPer);
                TextView textView = getTextView(view, index);
                // A tab's text turns bold once its selection fraction reaches 0.9: 0.95 is bold
                // and 0.5 is regular. Selected tabs use #BD10E0 at size 18, unselected tabs
                // #666666 at 16.
                if (selectPer >= 0f && selectPer < 0.9) {
                    textView.setTypeface(Typeface.DEFAULT);
                } else {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        }.setColor(Color.parseColor("#BD10E0"), Color.parseColor("#666666")).setSize(18, 16));

        // The underline bar uses the selected color and is 1 dp tall.
        mainMagicIndicator.setScrollBar(new ColorBar(getActivity(), Color.parseColor("#BD10E0"), ScreenUtil.dpToPx(getActivity(), 1.0f)));

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mainMagicIndicator, viewPager);
        indicatorViewPager.setAdapter(new TabPagerAdapter(getActivity(), getActivity().getSupportFragmentManager(), fragments, titles));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment life, from onCreate to onDestroy, so events can arrive
        // while no view is bound.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder that onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        Logger.logDebug((Object) ("onCreateView" + MainFragment.class.getName() + "====" + this.toString()));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView; viewCreated is cleared to match.
        unbinder.unbind();
        viewCreated = false;
        Logger.logDebug((Object) ("onDestroyView" + MainFragment.class.getName() + "====" + this.toString()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CloseSearchEvent closeSearchEvent) {
        // On API 18 and up, events are ignored while the fragment is detached or hidden; on older
        // versions they are always handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())){
            return;
        }

        // Collapses the search bar only if it is open and still bound.
        if (closeSearchEvent != null && llSearch != null && llSearch.getVisibility() == View.VISIBLE) {
            llSearch.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TabSelectEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !isDetached() && isHidden()){

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BannerSwitchEvent switchBannerEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())){
            return;
        }

        try{
            // Acts only when checkRandomGate passed. A show event hides the banner once; a hide
            // event clears the paused flag without changing the banner's visibility.
            if (floatPermissionGranted){
                if (switchBannerEvent.isShow()){
                    if (!carouselPaused){
                        pauseBanner();
                    }
                } else {
                    if (carouselPaused){
                        resumeBanner();
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking ends here and starts again in onResume under the same name.
        MobclickAgent.onPageEnd(MainFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MainFragment.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    private void searchUser(String usernum){

        // Looks up a user by number, asking for every header section with "Y".
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.usernum = usernum;
        param.getgiftheader = "Y";
        param.gethonorheader = "Y";
        param.getphotoheader = "Y";
        param.gettrendheader = "Y";
        param.getevalheader = "Y";

        // The current account's ID goes with the request; on success the profile opens with the
        // source "search".
        userInfoRequest.getOtherUserInfoByUsernum(param, AccountManager.getInstance().getUserId(),new HttpCallback2<OtherUserInfoReqParam>(){
            @Override
            public void onSuccess(OtherUserInfoReqParam data)  {
                Navigator2.openUserInfo("search", getContext(), data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // errCode -1 gets a network-failure toast; any other code shows the server's
                // message.
                if (errCode == -1) {
                    ToastUtils2.showLongToastCenter(getActivity(), "网络请求失败，请检查网络");
                } else {
                    ToastUtils2.showLongToastCenter(getActivity(), errMsg);
                }
            }
        });
    }

    /**
     * Keeps at most one pending scroll task. startScroll and resetScroll both drop the pending
     * task before posting a new one 3000 ms out, so repeated touches only push the deadline back;
     * stopScroll cancels it.
     */
    public class AutoScrollHelper{

        public static final int MSG_SCROLL = 1;

        public Runnable scrollTask = new Runnable() {
            @Override
            public void run() {
                // The delayed task posts MSG_SCROLL to handler rather than acting directly.
                Message msg = handler.obtainMessage(MSG_SCROLL);
                msg.sendToTarget();
            }
        };

        public void startScroll(){
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, 3000L);
        }

        public void resetScroll(){
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, 3000L);
        }

        public void stopScroll(){
            if (scrollTask != null) {
                handler.removeCallbacks(scrollTask);
            }
        }

        public class ScrollHandler extends Handler{

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SCROLL:

                        break;
                }
            }
        }

        /**
         * Declared after scrollTask but read only when the task runs, by which point it is set.
         * The no-argument Handler binds to the looper of the thread that constructs the fragment.
         */
        public ScrollHandler handler = new ScrollHandler();
    }

    /**
     * Banner page view: one ImageView per page, filled in onBind.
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
            // 数据绑定

            if (!StringUtils2.isEmpty((CharSequence) data.carouselImg)){
                // Only non-empty image URLs load. The image is stretched to fill the page, skips
                // the memory cache and is cached on disk.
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
     * Picks a value from 100 to 999 and passes when it exceeds 300, about 78% of calls. For
     * example, Math.random() 0.2 gives (1.8+1)*100 = 280, which fails, while 0.3 gives 370, which
     * passes.
     */
    public boolean checkRandomGate(){
        int random = (int) ((Math.random() * 9 + 1) * 100);

        Logger.logDebug((Object) ("------------------" + random));

        if (random > 300){ // Math.random()随机数生成是1.0除外
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks the carousel paused and hides the banner view.
     */
    private void pauseBanner(){
        carouselPaused = true;
        adbanner.setVisibility(View.GONE);
    }

    /**
     * Only clears the flag, so a later show event can pause the banner again.
     */
    private void resumeBanner(){
        carouselPaused = false;
    }
}
