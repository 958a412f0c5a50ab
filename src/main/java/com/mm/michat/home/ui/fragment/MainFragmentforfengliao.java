/*
 * Hosts the home screen's sub-tab pager, a user ID search bar and a floating-window permission
 * notice. newInstance packs a SysParamBean, the status bar height and the current home item into
 * the arguments; initView unpacks them, and lazyLoad relies on nearList and sysParam having been
 * filled there. lazyLoad builds one child fragment per nearlist entry, wires the click and editor
 * listeners, and attaches the pager adapter. A search from the keyboard or from tv_search goes
 * through searchUser, which opens the user page or shows a toast. EventBus registration spans
 * onCreate to onDestroy, so the two event handlers can update homeCurrentItem or hide the search
 * bar while the fragment lives.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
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
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerBoldTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.FragmentTabAdapter;
import unnamed.FloatWindowManager;
import unnamed.StringUtils2;
import unnamed.TabSelectEvent;
import unnamed.UserApi;
import unnamed.ToastUtils2;
import unnamed.CloseSearchEvent;
import unnamed.IntentUtils;
import unnamed.AccountManager;
import unnamed.HttpCallback2;
import unnamed.UmengReporter;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import unnamed.AppPreferences;
import unnamed.BannerViewHolder;
import unnamed.Logger;
import unnamed.ScreenUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.DeepLinkHandler;
import org.greenrobot.eventbus.Subscribe;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.Navigator2;
import unnamed.UserSession;

/**
 * Implements OnClickListener itself, so every view wired in lazyLoad is routed through the single
 * switch in onClick.
 */
public class MainFragmentforfengliao extends MichatBaseFragment implements View.OnClickListener{

    @BindView(R.id.main_magic_indicator)
    public MagicIndicator mainMagicIndicator;
    @BindView(R.id.tv_persionhint)
    public TextView tvPersionhint;
    @BindView(R.id.goto_setting)
    public RoundButton gotoSetting;
    @BindView(R.id.notice_layout)
    public RelativeLayout notice_layout;
    @BindView(R.id.layout_closeimg)
    public LinearLayout layout_closeimg;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;

    @BindView(R.id.singletitle)
    public TextView singletitle;

    public Unbinder binder;
    public FragmentTabAdapter pagerAdapter;

    public String defaultTitle = "DefaultValue";
    public String searchText;
    /**
     * Result of shouldShowNotice; when true the permission notice is hidden, not shown.
     */
    public boolean showNotice = false;
    /**
     * Only written into the log lines; no shown code sets it.
     */
    public boolean haveAdWeb = false;
    /**
     * Starts from the "mHomeCurrentItem" argument and is then overwritten by each TabSelectEvent.
     */
    public String homeCurrentItem = "";
    /**
     * True between onViewCreated and onDestroyView.
     */
    public boolean viewCreated = false;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    public static final String TITLE_KEY = "title";

    /**
     * Height in pixels from the "STATUS_HIGH" argument, used to size ivStatusbg.
     */
    public int statusHeight = 0;
    public int currentPageIndex = 0;

    /**
     * fragments, titles and keys run in parallel by pager index; titles and keys are filled only
     * when there are two or more nearlist entries, so with a single entry keys stays empty.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<String> keys = new ArrayList<>();
    public List<SysParamBean.NearlistBean> nearList = new ArrayList<>();

    /**
     * Placeholder until initView replaces it with the parcelable stored under TITLE_KEY.
     */
    public SysParamBean sysParam = new SysParamBean();
    public UserApi requester = new UserApi();

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Runs before the arguments are read because it depends only on application state and the
        // bound notice views.
        tryLazyLoad();
        sysParam = getArguments().getParcelable(TITLE_KEY);
        statusHeight = getArguments().getInt("STATUS_HIGH");
        homeCurrentItem = getArguments().getString("mHomeCurrentItem");

        // May be null; lazyLoad checks this before building any pages.
        nearList = sysParam.nearlist;

        //设置头部线性布局的大小和状态栏高度一样
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusHeight);
        // Makes the status bar background exactly as tall as the status bar.
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusHeight, 0, 0);
    }

    /**
     * Random draw used by tryLazyLoad: rand falls in [1, 10), so value falls in [100, 1000) and
     * exceeds 400 in about two thirds of calls. For example, 0.3 gives rand 3.7 and value 370,
     * which returns false.
     */
    public boolean shouldShowNotice(){
        double rand =  Math.random() * 9 + 1;
        int value = (int)(100 * rand);
        Logger.logDebug("------------------" + value);
        return value > 400;
    }

    public void tryLazyLoad(){
        try {
            // When defaultMinusOne is "1" or "2", the notice is hidden and no random draw or
            // permission check happens.
            if(MiChatApplication.defaultMinusOne.equals("1") || MiChatApplication.defaultMinusOne.equals("2")){
                notice_layout.setVisibility(View.GONE);
                return;
            }
            showNotice = shouldShowNotice();
            // A true draw hides the notice outright; otherwise the hint text is set and the notice
            // shows only if the floating-window permission is missing.
            if(showNotice){
                notice_layout.setVisibility(View.GONE);
            } else {
                String htmlText = "悬浮窗权限没有开启，后台无法正常显示新消息!<br>不知道怎么开启，" +
                        "<a href=\"\" style=\"color:#006cff;font-size:12px;text-decoration:none\">" +
                        "去查看帮助 &gt;&gt;</a>";
                // Html.fromHtml renders the line break and the styled link text; the tap itself is
                // handled by onClick for tv_persionhint, not by the link.
                tvPersionhint.setText(Html.fromHtml(htmlText));

                if (FloatWindowManager.getInstance().checkPermission(MiChatApplication.getInstance())) {
                    notice_layout.setVisibility(View.GONE);
                } else {
                    notice_layout.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            Logger.logDebug(e.getMessage());
        }
    }

    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Positions the selected title at 80% of the navigator width when the strip scrolls.
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count comes straight from titles, so this method must run after
                // lazyLoad has filled that list.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Each title view jumps the pager to its own index when tapped.
                ScaleTransitionPagerBoldTitleView simplePagerTitleView = new ScaleTransitionPagerBoldTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the fixed 12dp line width instead of stretching the line to
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(ScreenUtil.dpToPx(context, 4));
                indicator.setLineWidth(ScreenUtil.dpToPx(context, 12));
                indicator.setRoundRadius(ScreenUtil.dpToPx(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#000000"));
                return indicator;
            }
        });

        mainMagicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll offset in step with the ViewPager.
        ViewPagerHelper.bind(mainMagicIndicator,viewPager);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_mainforfengliao;
    }

    @Override
    public void lazyLoad() {

        // The search hint text is chosen by the session's sex value: "2" gets one hint, and any
        // other value gets the other.
        if (UserSession.getSex().equals("2")) {
            etSearch.setHint("请输入男神的ID号");
        }else{
            etSearch.setHint("请输入女神的ID号");
        }
        if (nearList != null) {
            // Covers sizes 0 and 1; only a single entry adds a page, so an empty list leaves the
            // pager with no fragments and the indicator at its layout visibility.
            if (nearList.size()==0|| nearList.size()<=1)
            {
                if (nearList.size()==1)
                {
                    mainMagicIndicator.setVisibility(View.GONE);
                    // An entry with key "web" becomes a PartyFragment; any other key becomes a
                    // RecommendFragment configured from sysParam.
                    if (nearList.get(0).key.equals("web")){
                        fragments.add(PartyFragment.newInstance(nearList.get(0)));
                    }
                    else fragments.add(RecommendFragment.newInstance(
                            nearList.get(0),
                            sysParam.config.nearlist_menu_type,
                            sysParam.config.nearlist_ad_top,
                            sysParam.nearlist_second_menu));
                }
            }
            else {
                // Titles, keys and fragments are appended in the same pass, so index i of each
                // list refers to the same entry.
                for (SysParamBean.NearlistBean item : nearList) {
                    titles.add(item.title);
                    keys.add(item.key);
                    if (item.key.equals("web")) {
                        fragments.add(PartyFragment.newInstance(item));
                    } else {
                        fragments.add(RecommendFragment.newInstance(
                                item,
                                sysParam.config.nearlist_menu_type,
                                sysParam.config.nearlist_ad_top,
                                sysParam.nearlist_second_menu));
                    }
                }
                mainMagicIndicator.setVisibility(View.VISIBLE);
                // Called only after titles is filled, because the navigator adapter reads titles
                // for its count and labels.
                initIndicator();
            }
        }

        etSearch.clearFocus();

        //搜索用户图标
        ivSearch.setOnClickListener(this);
        //搜索用户
        tvSearch.setOnClickListener(this);
        //跳转系统授权页面
        gotoSetting.setOnClickListener(this);
        //点击进入帮助
        tvPersionhint.setOnClickListener(this);
        //点击关闭权限开启框
        layout_closeimg.setOnClickListener(this);
        //清除输入框字符
        ivClean.setOnClickListener(this);

        // A phone-type input keeps the keyboard numeric for entering user IDs.
        etSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0);
                    }
                    searchText = etSearch.getText().toString();
                    // Blank input shows a toast and sends no request.
                    if(StringUtils2.isEmpty(searchText)){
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
                // The clear icon is visible exactly when the field has text.
                if(TextUtils.isEmpty(etSearch.getText())){
                    ivClean.setVisibility(View.GONE);
                }else{
                    ivClean.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The adapter is built after the fragment list is complete, and it uses the child fragment
        // manager so the pages are nested under this fragment.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the selected page and reports the switch with the key list; with a single
                // page, keys is empty.
                currentPageIndex = position;
                UmengReporter.getInstance().reportMainTabSubPageSwitch(keys, currentPageIndex);

                // Only RecommendFragment pages are asked to check their nearlist tab;
                // PartyFragment pages are skipped.
                if (fragments != null && fragments.size() != 0 &&  fragments.get(position) instanceof RecommendFragment) {
                    ((RecommendFragment) fragments.get(position)).checkNearlistTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not fire onPageSelected for the initial page, so page 0 is reported here
        // directly.
        UmengReporter.getInstance().reportMainTabSubPageSwitch(keys, 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The flag is set before super so it is already true during the base class's handling.
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The bundle keys written here are the same ones initView reads back.
     */
    public static MainFragmentforfengliao newInstance(SysParamBean titles, int statusHeight, String currentItem) {
        MainFragmentforfengliao fragment = new MainFragmentforfengliao();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, titles);
        bundle.putInt("STATUS_HIGH", statusHeight);
        bundle.putString("mHomeCurrentItem", currentItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up a user by number with the gift, honor, photo, trend and evaluation header flags all
     * set to "Y", on behalf of the current account.
     */
    private void searchUser(String search) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.usernum = search;
        param.getgiftheader = "Y";
        param.gethonorheader = "Y";
        param.getphotoheader = "Y";
        param.gettrendheader = "Y";
        param.getevalheader = "Y";
        requester.getOtherUserInfo(param, AccountManager.getInstance().getCurrentUserId(), new HttpCallback2<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam data) {
                // On success, the user page opens with "search" as its source label.
                Navigator2.openUserInfoPage("search",getContext(),data);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // errno -1 gets a fixed network-failure toast; any other code shows the server's
                // errmsg.
                if(errno == -1){
                    ToastUtils2.showLongToastCenter(getActivity(), "网络请求失败，请检查网络");
                }else {
                    ToastUtils2.showLongToastCenter(getActivity(), errmsg);
                }
            }
        });
    }

    /**
     * Banner holder for carousel items: createView makes one ImageView per page, and onBind fills
     * that same view.
     */
    public class CarouselViewHolder implements BannerViewHolder<PersonalListBean.CarouselContent> {
        public ImageView imageView;

        @Override
        public View createView(Context context) {
            //创建ImageView
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            //数据绑定
            if(!StringUtils2.isEmpty(data.carouselImg)){
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image skips Glide's memory cache, caches all variants on disk, loads at high
                // priority and appears without a fade.
                Glide.with(getContext()).load(data.carouselImg).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both the hint text and the close area open the help URL from system settings when
            // one is stored, and both then hide the notice.
            case R.id.tv_persionhint:
            case R.id.layout_closeimg:
                AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
                String helpUrl = appPreferences.getStringWithDefault("helps_url","");
                if(!StringUtils2.isEmpty(helpUrl)){
                    DeepLinkHandler.handleUrl(helpUrl,getContext());
                }
                notice_layout.setVisibility(View.GONE);
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                if(!StringUtils2.isEmpty(searchText)){
                    searchUser(searchText);
                }else{
                    ToastUtils2.showLongToastCenter(getActivity(), "请输入您要查询的用户~");
                }
                break;
            case R.id.iv_search:
                // Login mode "3" goes to the guest search page; every other mode goes to the
                // normal search page.
                String mode = UserSession.getUserLoginMode();
                if(mode.equals("3")){
                    Navigator2.openGuestSearchPage(getContext(), "");
                }else {
                    Navigator2.openSearchPage(getContext());
                }
                break;
            // Opens the system permission settings and hides the notice without waiting to learn
            // whether permission was granted.
            case R.id.goto_setting:
                IntentUtils.openPermissionSetting(getContext());
                notice_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_clean:
                // The first tap clears any text; a tap on an already empty field hides the
                // keyboard and the whole search bar.
                if(!StringUtils2.isEmpty(etSearch.getText())){
                    etSearch.setText("");
                }else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    llSearch.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events can arrive while the view is destroyed
        // and the views are unbound.
        EventBus.getDefault().register(this);
        Logger.logDebugWithTag("ADTEST","MainFragmentforfengliao-------onCreate");

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(TabSelectEvent event){
        // On API 18 and above, events are ignored while the fragment is detached or hidden; older
        // versions skip this check.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2){
            if (isDetached()||isHidden()){
                return;
            }
        }
        if (event != null){
            // Stores the newly selected home item; no other state is changed here.
            homeCurrentItem = event.getCurrentItem();
            Logger.logDebugWithTag("ADTEST","onEventBus--mHomeCurrentItem= " + homeCurrentItem);
            Logger.logDebugWithTag("ADTEST","onEventBus--haveAdWeb= " + haveAdWeb);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(CloseSearchEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (this.isDetached() || this.isHidden()) {
                return;
            }
        }
        // The null check covers events that arrive while the view is unbound.
        if (event != null && llSearch != null){
            if(llSearch.getVisibility() == View.VISIBLE){
                llSearch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // super inflates the layout (presumably the one from getContentView), and ButterKnife then
        // binds that view's children to the @BindView fields.
        final View view = super.onCreateView(inflater, parent, savedInstanceState);

        binder = ButterKnife.bind(this, view);
        Logger.logDebug("onCreateView" + MainFragmentforfengliao.class.getName() + "====" + this.toString());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields must not be touched until the next onCreateView.
        binder.unbind();
        this.viewCreated = false;
        Logger.logDebug("onDestroyView" + MainFragmentforfengliao.class.getName() + "====" + this.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebugWithTag("ADTEST","onResume--mHomeCurrentItem= " + homeCurrentItem);
        Logger.logDebugWithTag("ADTEST","onResume--haveAdWeb= " + haveAdWeb);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebugWithTag("ADTEST","onPause--mHomeCurrentItem= " + homeCurrentItem);
    }
}
