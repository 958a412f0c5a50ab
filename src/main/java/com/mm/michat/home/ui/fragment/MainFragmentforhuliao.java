/*
 * Builds the home tab screen: a status-bar spacer, a search bar that looks up a user by number, an
 * optional carousel of ad items, and a ViewPager with one child page per entry in the SysParamBean
 * given to newInstance. newInstance stores that bean and the status bar height in the arguments.
 * initView reads them back and wires the carousel list. lazyLoad then builds the child pages, the
 * tab strip (through tryLazyLoad), the search listeners and the pager adapter. Both the keyboard
 * search action and the search text send the input through requestOtherUserInfo, which opens the
 * search screen on success. The fragment stays registered with EventBus from onCreate to
 * onDestroy, so a CloseSearchEvent can hide the search bar while a view exists.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerTitleView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountManager;
import unnamed.BaseRecyclerAdapter;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FragmentTabAdapter;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.IndicatorBinder;
import unnamed.ItemViewHolder;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.CloseSearchEvent;
import unnamed.SpaceItemDecoration;
import unnamed.StringUtils2;
import unnamed.TabIndicator;
import unnamed.TabNavigatorAdapter;
import unnamed.TabSelectEvent;
import unnamed.TabTitleView;
import unnamed.ToastUtils2;
import unnamed.UmengReporter;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * 附近页面
 */
public class MainFragmentforhuliao extends MichatBaseFragment implements View.OnClickListener {
    @BindView(R.id.singletitle)
    public TextView singletitle;
    @BindView(R.id.iv_rank)
    public ImageView ivRank;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.main_magic_indicator)
    public MagicIndicator mainMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.main_adlist)
    public EasyRecyclerView mainAdlist;

    @BindView(R.id.rl_adcontent)
    public RelativeLayout rlAdcontent;

    /**
     * Argument key under which newInstance stores the SysParamBean; initView reads it back with
     * the same key, so the two must stay equal, as must the "STATUS_HIGH" literal used in both
     * places.
     */
    public static final String TITLE_KEY = "title";
    public Unbinder binder;
    public String defaultValue = "DefaultValue";
    //记录标记状态是否已经创建
    public boolean viewCreated = false;
    /**
     * Height passed in by the caller; initView uses it as both the spacer view's height and its
     * top padding.
     */
    public int statusBarHeight = 0;
    /**
     * Index of the selected child page; only onPageSelected updates it, and it starts at 0 to
     * match the pager's first page.
     */
    public int currentPage = 0;

    /**
     * Filled from the search field just before each lookup, by either the keyboard action or the
     * search text click.
     */
    public String searchKeyword;//附近搜索查询用户编号关键字

    public FragmentTabAdapter pagerAdapter;
    /**
     * For two or more entries, index i of fragments, titles and keys all describe entry i of
     * nearList; with a single entry only fragments is filled and titles and keys stay empty.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<String> keys = new ArrayList<>();//line id
    /**
     * Replaced in initView by the list carried in the argument bean.
     */
    public List<SysParamBean.NearlistBean> nearList = new ArrayList<>();
    public SysParamBean sysParam = new SysParamBean();

    public UserApi otherUserInfoApi = new UserApi();

    //幻灯片
    public BaseRecyclerAdapter<PersonalListBean.CarouselContent> adAdapter;
    /**
     * Holds the same items as adAdapter in the same order, so the click listener can map a clicked
     * position back to its carouselUrl.
     */
    public List<PersonalListBean.CarouselContent> adContents = new ArrayList<>();


    /**
     * Puts the bean and the status bar height in the arguments so initView can read both back,
     * including when the fragment is re-created from its arguments.
     */
    public static MainFragmentforhuliao newInstance(SysParamBean nearlist, int statusHeight) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, nearlist);
        args.putInt("STATUS_HIGH", statusHeight);
        MainFragmentforhuliao personnalnearVisitFragment = new MainFragmentforhuliao();
        personnalnearVisitFragment.setArguments(args);
        return personnalnearVisitFragment;
    }

    @Override
    public void initView() {
        // The bean is read first because nearList below is taken from it.
        sysParam = getArguments().getParcelable(TITLE_KEY);
        statusBarHeight = getArguments().getInt("STATUS_HIGH");
        nearList = sysParam.nearlist;

        //高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        // The spacer is as tall as the status bar and padded by the same amount, so a height of 72
        // gives a 72-pixel spacer with 72 pixels of top padding and the content starts below the
        // system bar.
        ivStatusbg.setLayoutParams(params);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);

        //轮播图
        adAdapter = new BaseRecyclerAdapter<PersonalListBean.CarouselContent>(getContext()) {

            @Override
            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new CarouselViewHolder(parent);
            }
        };

        // Two-column grid; the adapter's span lookup, built for 2 columns, decides how many
        // columns each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(adAdapter.getSpanSizeLookup(2));
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mainAdlist.setLayoutManager(layoutManager);

        // 8 dp gaps around every item, including the top, bottom and outer side edges.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 8.0F));
        itemDecoration.setIncludeTop(true);
        itemDecoration.setIncludeSides(true);
        itemDecoration.setIncludeBottom(true);
        mainAdlist.addItemDecoration(itemDecoration);

        mainAdlist.setAdapter(adAdapter);

        adAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes adContents, which relies on adContents matching the
                // adapter's items one to one.
                DeepLinkHandler.handleUrl(adContents.get(position).carouselUrl, getContext());
            }
        });
        mainAdlist.getRecyclerView().setHasFixedSize(true);
        // The list does not take part in nested scrolling with its parent.
        mainAdlist.getRecyclerView().setNestedScrollingEnabled(false);
    }


    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {

        //设置输入提示文字
        if (UserSession.getSex().equals("2")) {
            // The hint depends on the session sex value: "2" selects this hint, and any other
            // value selects the one below.
            etSearch.setHint("请输入男神的ID号");
        } else {
            etSearch.setHint("请输入女神的ID号");
        }


        singletitle.setVisibility(View.VISIBLE);

        singletitle.setText(R.string.michat);

        //获取线路
        if (nearList != null) {
            // Zero or one entry means no tab strip. With exactly one entry the indicator is hidden
            // and that single page is built. With zero entries nothing is added, so the pager has
            // no pages.
            if (nearList.size() == 0 || nearList.size() <= 1) {
                if (nearList.size() == 1) {
                    mainMagicIndicator.setVisibility(View.GONE);
                    // An entry keyed "web" becomes a PartyFragment. Any other key becomes a
                    // RecommendFragment, configured from the bean's menu type, top-ad setting and
                    // second-level menu.
                    if (nearList.get(0).key.equals("web")) {
                        fragments.add(PartyFragment.newInstance(nearList.get(0)));
                    } else {
                        fragments.add(RecommendFragment.newInstance(
                                nearList.get(0),
                                sysParam.config.nearlist_menu_type,
                                sysParam.config.nearlist_ad_top,
                                sysParam.nearlist_second_menu));
                    }
                }
            } else {
                // Two or more entries: one page per entry, with its title and key recorded at the
                // same index, so tab i, key i and page i correspond.
                for (SysParamBean.NearlistBean bean : nearList) {
                    titles.add(bean.title);
                    keys.add(bean.key);
                    if (bean.key.equals("web")) {
                        fragments.add(PartyFragment.newInstance(bean));
                    } else {
                        fragments.add(RecommendFragment.newInstance(
                                bean,
                                sysParam.config.nearlist_menu_type,
                                sysParam.config.nearlist_ad_top,
                                sysParam.nearlist_second_menu));
                    }
                }

                mainMagicIndicator.setVisibility(View.VISIBLE);
                // Runs after titles is filled, because the navigator takes its tab count and
                // labels from titles.
                tryLazyLoad();
            }

        }

        // Keeps the search field from holding focus when the screen loads.
        etSearch.clearFocus();

        ivSearch.setOnClickListener(this);
        ivRank.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClean.setOnClickListener(this);

        // Phone input type brings up a number keypad, which suits lookups by user number.
        etSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed by returning true; any other
                // action returns false, so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //获取系统的输入管理对象
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //这是隐藏start
                    }

                    // Empty input shows a toast and makes no request, but the action is still
                    // consumed.
                    searchKeyword = etSearch.getText().toString();
                    if (StringUtils2.isEmpty((CharSequence) searchKeyword)) {
                        ToastUtils2.showLongToastCenter(getActivity(), "请输入您要查询的用户~");
                        return true;
                    }
                    requestOtherUserInfo(searchKeyword);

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
                // The clear button shows only while the field holds text.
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


        //fragment
        pagerAdapter = new FragmentTabAdapter<>(getChildFragmentManager(), fragments);
        // The adapter gets the same fragments list built above, so its pages are exactly the ones
        // added in this method.
        viewPager.setAdapter(pagerAdapter);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Sends keys and the new index to the analytics reporter on every page switch.
                UmengReporter.getInstance().reportMainTabSubPageSwitch(keys, currentPage);

                // Only RecommendFragment pages get checkNearlistTab; PartyFragment pages are
                // skipped.
                if (fragments != null && fragments.size() != 0) {
                    if (fragments.get(position) instanceof RecommendFragment) {
                        ((RecommendFragment) fragments.get(position)).checkNearlistTab();
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //轮播
        if (sysParam.homeAdContent != null && sysParam.homeAdContent.size() > 0) {
            // The carousel area appears only when the bean carries at least one ad item; otherwise
            // the whole container is hidden.
            rlAdcontent.setVisibility(View.VISIBLE);

            mainAdlist.setVisibility(View.VISIBLE);
            // Both lists are cleared and then filled from the same source, so adContents and the
            // adapter hold the same items in the same order.
            adAdapter.clear();

            adContents.clear();
            adContents.addAll(sysParam.homeAdContent);
            adAdapter.addAll(sysParam.homeAdContent);
            adAdapter.notifyDataSetChanged();

        } else {
            rlAdcontent.setVisibility(View.GONE);
        }

        // Reports page 0 as the starting page; the listener above reports later switches.
        UmengReporter.getInstance().reportMainTabSubPageSwitch(keys, 0);
    }


    //切换
    private void tryLazyLoad() {

        // Builds the tab strip. Adjust mode spreads the tabs across the full width, each title
        // view moves the pager to its own index when clicked, and IndicatorBinder keeps the strip
        // and the pager in step.
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, which lazyLoad fills before calling this method.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public TabTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#0F23F5"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public TabIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at a fixed width instead of the title's width;
                // the offset sets it 3 dp above the bottom edge.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(ScreenUtil.dpToPx(context, 3.0f));
                indicator.setRoundRadius(3);
                indicator.setColors(Color.parseColor("#0F23F5"));
                return indicator;
            }
        });
        mainMagicIndicator.setNavigator(commonNavigator);
        IndicatorBinder.bind(mainMagicIndicator, viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated view; the returned Unbinder is released in
        // onDestroyView.
        binder = ButterKnife.bind(this, contentView);
        Logger.logDebug((Object) ("onCreateView" + MainFragmentforhuliao.class.getName() + "====" + MainFragmentforhuliao.this.toString()));
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Set before super, so anything the base class runs during onViewCreated already sees the
        // view as created.
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_mainforhuliao;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings and clears the flag that the CloseSearchEvent handler checks
        // before it touches llSearch.
        binder.unbind();
        viewCreated = false;
        Logger.logDebug((Object) ("onDestroyView" + MainFragmentforhuliao.class.getName() + "====" + MainFragmentforhuliao.this.toString()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, longer than the view, so events can
        // arrive while no view exists; that is why the CloseSearchEvent handler checks
        // viewCreated.
        EventBus.getDefault().register(this);
    }

    @RequiresApi(17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CloseSearchEvent event) {
        // On API 18 and above, the event is ignored while the fragment is detached or hidden.
        if (Build.VERSION.SDK_INT >= 18 && (isDetached() || isHidden())) {
            return;
        }
        // Hides the search bar only when a view exists and the bar is currently showing.
        if (event != null && viewCreated && llSearch.getVisibility() == View.VISIBLE) {
            llSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(17)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TabSelectEvent event) {
        if (Build.VERSION.SDK_INT >= 18 && (!isDetached() && isHidden())) {
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page session opened in onResume, using the same simple class name
        // as the page name.
        MobclickAgent.onPageEnd(MainFragmentforhuliao.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MainFragmentforhuliao.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Toggles the search bar: show it if it is hidden; otherwise hide the keyboard
                // first and then hide the bar.
                if (llSearch.getVisibility() == View.GONE) {
                    llSearch.setVisibility(View.VISIBLE);
                } else {
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //获取系统的输入管理对象
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //这是隐藏start
                    llSearch.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_rank:
                Navigator2.openRank(getContext(), "", "");
                break;
            case R.id.tv_search:
                // Same rule as the keyboard action: empty input shows a toast instead of sending a
                // request.
                searchKeyword = etSearch.getText().toString();
                if (!StringUtils2.isEmpty((CharSequence) searchKeyword)) {
                    requestOtherUserInfo(searchKeyword);
                } else {
                    ToastUtils2.showLongToastCenter(getActivity(), "请输入您要查询的用户~");
                }
                break;

            case R.id.iv_clean:
                // A tap while the field has text clears it. A tap while it is empty hides the
                // keyboard and closes the search bar.
                if (!StringUtils2.isEmpty(etSearch.getText())) {
                    etSearch.setText("");
                } else {
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); //获取系统的输入管理对象
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //这是隐藏start

                    llSearch.setVisibility(View.GONE);

                }
                break;
        }
    }


    /**
     * Looks up one user by number, asking for all five header sections ("Y" for each) and sending
     * the current access token. On success the returned object is passed to the search screen.
     */
    private void requestOtherUserInfo(final String usernum) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.usernum = usernum;
        param.getgiftheader = "Y";
        param.gethonorheader = "Y";
        param.getphotoheader = "Y";
        param.gettrendheader = "Y";
        param.getevalheader = "Y";

        otherUserInfoApi.getOtherUserInfo(param, AccountManager.getInstance().getAccessToken(), new HttpCallback2<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam param) {
                Navigator2.openSearch("search", getContext(), param);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // Error code -1 gets a fixed network-failure toast; any other code shows the
                // message returned with the failure.
                if (errorCode == -1) {
                    ToastUtils2.showLongToastCenter(getActivity(), "网络请求失败，请检查网络");
                } else {
                    ToastUtils2.showLongToastCenter(getActivity(), message);
                }
            }
        });


    }

    /**
     * Holds one carousel item: inflates item_mainadcontent, finds the background and title views,
     * and loads the item's slide image into the background.
     */
    public class CarouselViewHolder extends ItemViewHolder<PersonalListBean.CarouselContent> {
        public ImageView ivBackground;
        public TextView tvTitle;

        public CarouselViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_mainadcontent);
            ivBackground = (ImageView) findView(R.id.iv_bgimg);
            tvTitle = (TextView) findView(R.id.tv_title);
        }

        @Override
        public void bindData(PersonalListBean.CarouselContent carouselContent) {
            super.bindData(carouselContent);

            // Items with an empty slideImg skip the load. Otherwise the image loads at high
            // priority with no animation, skips the memory cache and is cached on disk as the
            // source image.
            if (!StringUtils2.isEmpty((CharSequence) carouselContent.slideImg)) {
                Glide.with(getContext())
                        .load(carouselContent.slideImg)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivBackground);
            }

        }
    }
}
