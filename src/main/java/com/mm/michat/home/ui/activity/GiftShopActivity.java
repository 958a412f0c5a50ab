/*
 * Shows a gift shop screen. initData fetches the gift list through GiftApi, and on failure falls
 * back to a JSON copy cached in AppPreferences under the list URL plus mode. renderGifts then
 * turns each key of info.allgifts into a tab page, which is a SpecicalGiftGridFragment for the
 * "专属" key and a GiftGridFragment for every other key. Every gift is also copied into allGifts,
 * which the search box filters by name into a separate four-column grid shown in place of the
 * pager while text is present. Tapping a gift in any grid opens ChooseGiftCountDialog, and
 * EventBus events either update the balance line or reload the whole list.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.GiftBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHosts;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.Constants;
import unnamed.FragmentTabAdapter;
import unnamed.GiftApi;
import unnamed.GiftRefreshEvent;
import unnamed.GiftSentEvent2;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import unnamed.ImageLoader2;
import unnamed.Navigator;
import unnamed.OnTabSelectListener;
import unnamed.RoundCornerTransformation;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.UmengReporter;
import unnamed.UserSession;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 礼物商城
 */

public class GiftShopActivity extends GiftBaseActivity {
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.commonTabLayout)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_giftshop)
    public ViewPager vpGiftshop;
    @BindView(R.id.ll_error)
    public LinearLayout llError;
    @BindView(R.id.ll_moneyinfo)
    public RelativeLayout llMoneyinfo;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.rb_pay)
    public RoundButton rbPay;
    /**
     * Grid for search results only; onTextChanged shows it and hides vpGiftshop for a non-empty
     * query, and does the reverse for an empty one.
     */
    @BindView(R.id.search_rectcleview)
    public EasyRecyclerView searchRectcleview;
    /**
     * Both views live inside searchRectcleview's empty view and are set once in initView for the
     * no-match state.
     */
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Flat copy of every gift in every category, rebuilt by renderGifts; it is the list the search
     * box filters.
     */
    public List<GiftsListsInfo.GiftBean> allGifts=new ArrayList<>();
    /**
     * Scratch list refilled on each keystroke with the gifts whose name contains the trimmed
     * query.
     */
    public List<GiftsListsInfo.GiftBean> searchResults=new ArrayList<>();
    public FragmentTabAdapter tabPagerAdapter;
    /**
     * Tab pages, in the same order as mTitles. tabPagerAdapter wraps this same list, so
     * renderGifts changes it in place and then notifies the adapter.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * One title per key of info.allgifts, filled in the same loop as fragments, so index i names
     * page i; onPageSelected reads it by page position.
     */
    public String[] mTitles;
    /**
     * These start as "", but getIntentData overwrites each one with getStringExtra, which yields
     * null when the extra is absent; mode is also part of the cache key for the gift list.
     */
    public String mode = "";
    public String immode = "";
    public String userId = "";
    public String type = "";
    public String timeType = "";
    public String fromUserId = "";

    /**
     * Adapter for the search grid only; each category page builds its own adapter.
     */
    public BaseRecyclerAdapter<GiftsListsInfo.GiftBean> giftAdapter;
    public View emptyView;
    public GiftsListsInfo giftsInfo;
    /**
     * Static so the nested view holders can read it. It is set from info.base only after a
     * successful fetch, so a cached-list fallback keeps whatever an earlier fetch left, which is
     * "" at first.
     */
    public static String baseUrl = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshOtherUserInfo(GiftSentEvent2 event) {
        // On a finishing or destroyed activity the event is dropped so no view of a dead screen is
        // touched; isDestroyed is only called on SDK levels that pass the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isFinishing() || this.isDestroyed())) {
            return;
        }
        if (event != null) {
            SendGiftBean bean = event.getBean();
            if (bean != null) {
                if (!StringUtils2.isEmpty(bean.money)) {
                    if (tvMoney != null) {
                        tvMoney.setText(MiChatApplication.coinName + "余额:" + bean.money);
                    }
                }
            }
        }
    }


    @Override
    public void getIntentData() {
        super.getIntentData();
        mode = getIntent().getStringExtra("mode");
        immode = getIntent().getStringExtra("immode");
        userId = getIntent().getStringExtra("userid");
        type = getIntent().getStringExtra("type");
        timeType = getIntent().getStringExtra("timetype");
        fromUserId = getIntent().getStringExtra("fromuserid");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView runs. The EventBus registration here is paired with
        // EventBus.getDefault().unregister(this) in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_giftshop;
    }

    /**
     * Static accessor the search TextWatcher uses to reach the search grid's adapter.
     */
    public static BaseRecyclerAdapter getGiftAdapter(GiftShopActivity activity){
        return activity.giftAdapter;
    }




    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        titleBar.setCenterText("礼物商城", R.color.TitleBarTextColorPrimary);
        emptyView = searchRectcleview.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_giftsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂时没有您想要的礼物~");
        // Search results reuse GiftGridFragment.GiftInfoViewHolder, so a search cell looks exactly
        // like a cell in the regular grid.
        giftAdapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftGridFragment.GiftInfoViewHolder(parent);
            }
        };
        searchRectcleview.setAdapter(giftAdapter);
        searchRectcleview.setLayoutManager(new GridLayoutManager(this, 4));
        // The decoration gets the same span count, 4, as the layout manager on the line above.
        searchRectcleview.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Negative positions are ignored so getItem is never asked for one.
                if (position < 0) return;
                GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                giftBean = giftAdapter.getItem(position);
                // The recipient userId and timeType come from the intent; 0 goes in the slot where
                // SpecicalGiftGridFragment passes 1, and the activity's fragment manager hosts the
                // dialog.
                new ChooseGiftCountDialog(GiftShopActivity.this, giftBean, userId, AppConstants.storeKey, timeType, 0, getSupportFragmentManager())
                        .show(getSupportFragmentManager());

            }
        });




        // The adapter holds the shared fragments list, so later changes to that list reach the
        // pager once the adapter is notified.
        tabPagerAdapter =
                new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        vpGiftshop.setAdapter(tabPagerAdapter);
        // A tab tap scrolls the pager, and onPageSelected moves the tab in return, so swipes and
        // taps keep the two in step.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpGiftshop.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpGiftshop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slidingTabLayout.setCurrentTab(position);
                // Reports the title of the page just shown; with mTitles {"A","B"}, selecting page
                // 1 sends "gift_shop_swtich:B".
                UmengReporter.getInstance().reportGiftMenu("gift_shop_swtich:" + mTitles[position]);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: the error view is hidden and the pager and tabs are restored before
                // initData requests the list again.
                llError.setVisibility(View.GONE);
                vpGiftshop.setVisibility(View.VISIBLE);
                slidingTabLayout.setVisibility(View.VISIBLE);
                initData();
            }
        });

        // Logged once per initView, as the entry event for this screen.
        UmengReporter.getInstance().reportGiftMenu("entry_gift_shop");
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void right_1_click() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name (the class's
        // simple name), so each visible stretch of this screen is timed separately.
        MobclickAgent.onPageEnd(GiftShopActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(GiftShopActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void initData() {
        new AppPreferences(Constants.PREFERENCE_NAME).getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + mode, "");
        new GiftApi().getGiftList(timeType, mode, userId, fromUserId, type, new HttpCallback2<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo info) {
                if (info != null) {
                    // baseUrl is set before rendering, so holders bound during setGifts build
                    // badge URLs from the new base.
                    baseUrl = info.base;
                    setGifts(GiftShopActivity.this, info);
                } else {
                    vpGiftshop.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Fall back to the cached gift list
                String giftData = new AppPreferences(Constants.PREFERENCE_NAME).getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + mode, "");
                if (!StringUtils2.isEmpty(giftData)) {
                    // The cached text is parsed with the same model; if parsing yields null, the
                    // error view is shown, just as when there is no cache at all.
                    GiftsListsInfo info = GiftsListsInfo.PaseJsonData(giftData);
                    if (info != null) {
                        setGifts(GiftShopActivity.this, info);
                    } else {
                        vpGiftshop.setVisibility(View.GONE);
                        slidingTabLayout.setVisibility(View.GONE);
                        llError.setVisibility(View.VISIBLE);
                    }

                } else {
                    vpGiftshop.setVisibility(View.GONE);
                    slidingTabLayout.setVisibility(View.GONE);
                    llError.setVisibility(View.VISIBLE);
                }
            }
        });
                // The search runs on every text change rather than on submit, so the result grid
                // follows each keystroke.
                etSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The query is read from the field and trimmed, so a query of only spaces
                        // counts as empty and brings the pager back.
                        String result = etSearch.getText().toString().trim();
                        // The adapter and searchResults are both emptied first, so results from
                        // earlier keystrokes never pile up.
                        getGiftAdapter(GiftShopActivity.this).clear();
                        searchResults.clear();
                        if (StringUtils2.isEmpty(result)) {
                            vpGiftshop.setVisibility(View.VISIBLE);
                            searchRectcleview.setVisibility(View.GONE);
                           } else {
                            vpGiftshop.setVisibility(View.GONE);
                            searchRectcleview.setVisibility(View.VISIBLE);
                            for (GiftsListsInfo.GiftBean giftBean:allGifts
                                 ) {
                                // String.contains is a case-sensitive substring test: with gifts
                                // "Red Rose" and "Rose", the query "Rose" keeps both and "rose"
                                // keeps neither.
                                if (giftBean.name.contains(result)){
                                    searchResults.add(giftBean);
                                }
                            }
                            // Zero matches shows the empty view prepared in initView instead of a
                            // blank grid.
                            if (searchResults.size()>0){
                                searchRectcleview.showRecycler();
                                giftAdapter.addAll(searchResults);
                                giftAdapter.notifyDataSetChanged();
                                }else {
                                searchRectcleview.showEmpty();
                            }

                        }
                        etSearch.setTextColor(Color.BLACK);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

    }

    /**
     * Static entry point the HTTP callbacks use to reach renderGifts for a given activity.
     */
    public static void setGifts(GiftShopActivity activity, GiftsListsInfo info) {
        activity.renderGifts(info);
    }

    private void renderGifts(GiftsListsInfo info) {
        // Builds the tab pages and the flat allGifts list in one pass over info.allgifts, so title
        // i, fragment i and that page's gifts come from the same map entry, in the map's iteration
        // order. Any exception, such as a null allgifts map, is caught and shows the error view
        // instead of crashing.
        try {
            fragments.clear();
            allGifts.clear();
            // The array is sized from the map before the loop, so every key gets exactly one slot.
            mTitles = new String[info.allgifts.size()];
            List<String> tilelist = new ArrayList<String>();
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : info.allgifts.entrySet()) {
                tilelist.add(entry.getKey());
                // Only an exact match on the key "专属" gets the two-column special page. With keys
                // {"X","专属"}, page 0 is a GiftGridFragment and page 1 a SpecicalGiftGridFragment.
                if (entry.getKey().equals("专属")){
                    fragments.add(SpecicalGiftGridFragment.newInstance(timeType,immode, entry.getValue(), userId));
                }else {
                    fragments.add(GiftGridFragment.newInstance(timeType, immode, entry.getValue(), userId));
                }
                // Gifts are appended category by category, so a gift listed under two keys shows
                // up twice in search results.
                allGifts.addAll(entry.getValue());
            }
            for (int i = 0; i < tilelist.size(); i++) {
                mTitles[i] = tilelist.get(i);
            }
            tvMoney.setText(MiChatApplication.coinName + "余额:" + info.money);
            // After the adapter is notified, it is set on the pager again and the tab layout is
            // handed the new titles, so tabs and pages are rebuilt together.
            tabPagerAdapter.notifyDataSetChanged();
            vpGiftshop.setAdapter(tabPagerAdapter);
            slidingTabLayout.setViewPager(vpGiftshop, mTitles);
        } catch (Exception e) {
            // Same error state as a failed fetch; tapping llError retries.
            vpGiftshop.setVisibility(View.GONE);
            slidingTabLayout.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }

    }

    /**
     * One category page. initView reads timetype, immode, userid and giftlist from the arguments
     * newInstance wrote, fills a four-column grid with them, and opens ChooseGiftCountDialog on a
     * tap.
     */
    public static class GiftGridFragment extends MichatBaseFragment {

        @BindView(R.id.recyclerView)
        public EasyRecyclerView recyclerView;
        /**
         * This page's own adapter, separate from the activity's search adapter.
         */
        public BaseRecyclerAdapter<GiftsListsInfo.GiftBean> giftAdapter;
        public String immode;
        public List<GiftsListsInfo.GiftBean> gifts;
        public String userId;
        public String timeType;

        public static BaseRecyclerAdapter getGiftAdapter(GiftGridFragment fragment) {
            return fragment.giftAdapter;
        }

        public static String getTimeType(GiftGridFragment fragment) {
            return fragment.timeType;
        }

        public static String getUserId(GiftGridFragment fragment) {
            return fragment.userId;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initView() {
            // Arguments are read here, since initData is empty; a fragment not created through
            // newInstance has no arguments, and getArguments then returns null.
            timeType = getArguments().getString("timetype");
            immode = getArguments().getString("immode");
            userId = getArguments().getString("userid");
            gifts = getArguments().getParcelableArrayList("giftlist");
            giftAdapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new GiftInfoViewHolder(parent);
                }
            };
            // The grid shows exactly the list unpacked from the bundle under "giftlist".
            giftAdapter.addAll(gifts);
            recyclerView.setAdapter(giftAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
            giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (position < 0) return;
                    // Returns without opening the dialog when there is no child fragment manager
                    // to host it.
                    if (getChildFragmentManager()==null) return;
                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                    giftBean = giftAdapter.getItem(position);
                    // This dialog is hosted by the fragment's child fragment manager, not the
                    // activity's.
                    new ChooseGiftCountDialog(getContext(), giftBean, userId, AppConstants.storeKey, timeType, 0, getChildFragmentManager())
                            .show(getChildFragmentManager());
                }
            });
        }

        public static GiftGridFragment newInstance(String timeType, String mode, List<GiftsListsInfo.GiftBean> gifts, String userId) {
            // Values travel in a Bundle so they survive re-creation of the fragment. The cast
            // requires gifts to really be an ArrayList, or it throws ClassCastException; mode is
            // stored under the key "immode".
            Bundle args = new Bundle();
            GiftGridFragment fragment = new GiftGridFragment();
            args.putString("timetype", timeType);
            args.putString("immode", mode);
            args.putString("userid", userId);
            args.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) gifts);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getContentView() {
            return R.layout.fragment_gift_list;
        }

        @Override
        public void lazyLoad() {

        }

        /**
         * Cell for one gift in the four-column grids, and also in the activity's search grid.
         */
        public static class GiftInfoViewHolder extends BaseViewHolder2<GiftsListsInfo.GiftBean> {
            @BindView(R.id.iv_gift)
            public ImageView ivGift;
            @BindView(R.id.iv_newgift)
            public ImageView ivNewgift;
            @BindView(R.id.tv_giftname)
            public TextView tvGiftname;
            @BindView(R.id.tv_giftprice)
            public TextView tvGiftprice;

            /**
             * Uses the item_giftshop layout; the second constructor accepts any layout that has
             * the same four view ids.
             */
            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_giftshop);
                // Views are looked up directly, so the fields are set as soon as the holder is
                // built.
                this.ivGift = (ImageView) findView(R.id.iv_gift);
                this.ivNewgift = (ImageView) findView(R.id.iv_newgift);
                this.tvGiftname = (TextView) findView(R.id.tv_giftname);
                this.tvGiftprice = (TextView) findView(R.id.tv_giftprice);

            }

            public GiftInfoViewHolder(ViewGroup parent, int layoutId) {
                super(parent, layoutId);
                this.ivGift = (ImageView) findView(R.id.iv_gift);
                this.ivNewgift = (ImageView) findView(R.id.iv_newgift);
                this.tvGiftname = (TextView) findView(R.id.tv_giftname);
                this.tvGiftprice = (TextView) findView(R.id.tv_giftprice);
            }

            @Override
            public void bind(GiftsListsInfo.GiftBean giftBean) {
                super.bind(giftBean);
                // A badge needs a non-empty mark other than "0" and a non-empty baseUrl; with
                // baseUrl B and mark 3, B3.png is loaded into ivNewgift and shown.
                if (!StringUtils2.isEmpty(giftBean.mark)&&!giftBean.mark.equals("0")) {
                    String url = "";
                    if (!StringUtils2.isEmpty(baseUrl)) {
                        url = baseUrl + giftBean.mark + ".png";
                    }
                    if (!StringUtils2.isEmpty(url)) {
                        Glide.
                                with(ivNewgift.getContext()).
                                load(url).
                                skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).
                                into(ivNewgift);
                        ivNewgift.setVisibility(View.VISIBLE);
                    } else {
                        ivNewgift.setVisibility(View.GONE);
                    }
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
                // A missing name or price is set to "" rather than skipped, so a recycled cell
                // never shows the last gift's text.
                if (!StringUtils2.isEmpty(giftBean.name)) {
                    tvGiftname.setText(giftBean.name);
                } else {
                    tvGiftname.setText("");
                }
                if (!StringUtils2.isEmpty(giftBean.price)) {
                    tvGiftprice.setText(giftBean.price);
                } else {
                    tvGiftprice.setText("");
                }
                // When url is empty the image view is cleared. A failed load shows the empty-gift
                // picture.
                if (!StringUtils2.isEmpty(giftBean.url)) {
                    Glide.with(getContext())
                            .load(giftBean.url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.mipmap.recycleview_giftsenpty).
                            into(ivGift);
                } else {
                    Glide.clear(ivGift);
                    ivGift.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * 专属礼物
     */
    public static class SpecicalGiftGridFragment extends MichatBaseFragment {

        /**
         * Page for the "专属" key. It follows the same flow as GiftGridFragment, but uses two
         * columns, a holder that also shows two avatars, and passes 1 instead of 0 to
         * ChooseGiftCountDialog.
         */
        @BindView(R.id.recyclerView)
        public EasyRecyclerView recyclerView;
        public BaseRecyclerAdapter<GiftsListsInfo.GiftBean> giftAdapter;
        public String immode;
        public List<GiftsListsInfo.GiftBean> gifts;
        /**
         * Static, so every instance and every holder share it: the last initView to run decides
         * whose avatar imgHead1 loads and which user getUserId hands to the dialog.
         */
        public static String userId;
        public String timeType;

        public static BaseRecyclerAdapter getGiftAdapter(SpecicalGiftGridFragment fragment) {
            return fragment.giftAdapter;
        }

        @Override
        public void initData() {

        }

        @Override
        public void initView() {
            // Reads the same argument keys that newInstance below writes.
            timeType = getArguments().getString("timetype");
            immode = getArguments().getString("immode");
            userId = getArguments().getString("userid");
            gifts = getArguments().getParcelableArrayList("giftlist");
            giftAdapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new GiftInfoViewHolder(parent);
                }
            };
            giftAdapter.addAll(gifts);
            recyclerView.setAdapter(giftAdapter);
            // Two columns here against four in GiftGridFragment; the decoration gets the same span
            // count.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
            giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                    giftBean = giftAdapter.getItem(position);
                    // The recipient comes from the static userId and the time type from this
                    // instance; the sixth argument is 1 here and 0 in the regular grid.
                    new ChooseGiftCountDialog(getContext(), giftBean, getUserId(), AppConstants.storeKey, getTimeType(SpecicalGiftGridFragment.this), 1, getChildFragmentManager())
                            .show(getChildFragmentManager());
                }
            });
        }

        public static String getTimeType(SpecicalGiftGridFragment specicalGiftGridFragment) {
            return specicalGiftGridFragment.timeType;
        }

        /**
         * Reads the static field, so its result is the same for every instance.
         */
        public static String getUserId() {
            return userId;
        }

        public static SpecicalGiftGridFragment newInstance(String timeType, String mode, List<GiftsListsInfo.GiftBean> gifts, String userId) {
            // Same Bundle layout and ArrayList requirement as GiftGridFragment.newInstance.
            Bundle args = new Bundle();
            SpecicalGiftGridFragment fragment = new SpecicalGiftGridFragment();
            args.putString("timetype", timeType);
            args.putString("immode", mode);
            args.putString("userid", userId);
            args.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) gifts);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getContentView() {
            return R.layout.fragment_gift_list;
        }

        @Override
        public void lazyLoad() {

        }

        /**
         * Cell for the special grid; the item_specical_giftshop layout adds two round head images
         * to the regular cell's views.
         */
        public static class GiftInfoViewHolder extends BaseViewHolder2<GiftsListsInfo.GiftBean> {
            @BindView(R.id.iv_gift)
            public ImageView ivGift;
            @BindView(R.id.iv_newgift)
            public ImageView ivNewgift;
            @BindView(R.id.tv_giftname)
            public TextView tvGiftname;
            @BindView(R.id.tv_giftprice)
            public TextView tvGiftprice;
            @BindView(R.id.img_head1)
            public CircleImageView imgHead1;
            @BindView(R.id.img_head2)
            public CircleImageView imgHead2;

            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_specical_giftshop);
                this.ivGift = (ImageView) findView(R.id.iv_gift);
                this.ivNewgift = (ImageView) findView(R.id.iv_newgift);
                this.tvGiftname = (TextView) findView(R.id.tv_giftname);
                this.tvGiftprice = (TextView) findView(R.id.tv_giftprice);
                this.imgHead1 = (CircleImageView) findView(R.id.img_head1);
                this.imgHead2 = (CircleImageView) findView(R.id.img_head2);


            }

            @Override
            public void bind(GiftsListsInfo.GiftBean giftBean) {
                super.bind(giftBean);
                if (!StringUtils2.isEmpty(giftBean.mark)&&!giftBean.mark.equals("0")) {
                    String url = "";
                    if (!StringUtils2.isEmpty(baseUrl)) {
                        url = baseUrl + giftBean.mark + ".png";
                    }
                    if (!StringUtils2.isEmpty(url)) {
                        Glide.
                                with(ivNewgift.getContext()).
                                load(url).
                                skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).
                                into(ivNewgift);
                        ivNewgift.setVisibility(View.VISIBLE);
                    } else {
                        ivNewgift.setVisibility(View.GONE);
                    }
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
                if (!StringUtils2.isEmpty(giftBean.name)) {
                    tvGiftname.setText(giftBean.name);
                } else {
                    tvGiftname.setText("");
                }
                if (!StringUtils2.isEmpty(giftBean.price)) {
                    tvGiftprice.setText(giftBean.price);
                } else {
                    tvGiftprice.setText("");
                }
                if (!StringUtils2.isEmpty(giftBean.url)) {
                    // Images are resized to 500x500 and center-cropped before the CenterCrop transform
                    // and the 6dp rounded corners, so all cells match in shape.
                    Glide.with(getContext())
                            .load(giftBean.url)
                             .override(500, 500)
                            .centerCrop()
                            .transform(new CenterCrop(getContext()), new RoundCornerTransformation(getContext(), ScreenUtil.dpToPx(getContext(), 6.0F)))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().error(R.mipmap.recycleview_giftsenpty).
                            into(ivGift);
                } else {
                    Glide.clear(ivGift);
                    ivGift.setImageDrawable(null);
                }
                // imgHead1 shows the avatar of the shared static userId and imgHead2 the head
                // photo held by UserSession, each loaded through its own ImageLoader2 method.
                ImageLoader2.loadAvatar(getUserId(), imgHead1);
                ImageLoader2.loadAvatarAlt(UserSession.getHeadpho(), imgHead2);

            }
        }
    }


    @OnClick({R.id.iv_search, R.id.rb_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                String result = etSearch.getText().toString().trim();
                if (!StringUtils2.isEmpty(result)) {
                    // Setting "" fires onTextChanged, which empties the results and brings the
                    // pager back while the search bar stays open.
                    etSearch.setText("");
                } else {
                    // The search bar and the tabs swap visibility, and the icon switches between
                    // search and close to match.
                    if (llSearch.getVisibility() == View.VISIBLE) {
                        llSearch.setVisibility(View.GONE);
                        slidingTabLayout.setVisibility(View.VISIBLE);
                        ivSearch.setImageResource(R.drawable.ya_top_search_icon);
                    } else {
                        llSearch.setVisibility(View.VISIBLE);
                        slidingTabLayout.setVisibility(View.GONE);
                        ivSearch.setImageResource(R.drawable.gift_seach_close);
                    }
                }
                break;
            case R.id.rb_pay:
                Navigator.openRecharge(this);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTailorGift(GiftRefreshEvent refreshEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (this.isFinishing() || this.isDestroyed())) {
            return;
        }
        initData();
    }

}
