/*
 * Lets the user pick a gift and returns its id, name, price and url to the caller as the activity
 * result. initData first shows a catalog cached as JSON in preferences, then asks the server. Both
 * sources go through setGiftsInfo, which builds one grid page per category and a flat allGifts
 * list. A text watcher filters allGifts into a four-column search list. A tap in a category grid
 * (onGiftSelected) or in the search list ends in returnSelectedGift. When neither source yields a
 * catalog, an error view appears, and tapping it reruns initData.
 */
package com.mm.michat.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.SlidingTabLayout;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.ChooseGiftGridFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiHosts;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.Constants;
import unnamed.FragmentTabAdapter;
import unnamed.GiftApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import unnamed.OnTabSelectListener;
import unnamed.StringUtils2;

public class ChooseGiftPicActivity extends MichatBaseActivity implements ChooseGiftGridFragment.OnGiftSelectedListener {
    @BindView(R.id.commonTabLayout)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.vp_giftshop)
    public ViewPager vpGiftshop;

    @BindView(R.id.ll_search)
    public LinearLayout llSearch;

    @BindView(R.id.et_search)
    public EditText etSearch;

    @BindView(R.id.iv_search)
    public ImageView ivSearch;

    @BindView(R.id.search_rectcleview)
    public EasyRecyclerView searchRectcleview;

    @BindView(R.id.ll_error)
    public LinearLayout llError;

    /**
     * Set only from the parsed cache in initData. The network callback's parameter has the same
     * name and does not touch this field.
     */
    public GiftsListsInfo giftsListsInfo;
    public BaseRecyclerAdapter<GiftsListsInfo.GiftBean> giftAdapter;
    /**
     * Every gift from every category that setGiftsInfo keeps. Each call rebuilds it, and it is the
     * only source for search.
     */
    public List<GiftsListsInfo.GiftBean> allGifts = new ArrayList<>();//所有礼物

    public FragmentTabAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Used twice: as the store type sent to getGiftList, and as the suffix of the preference key
     * GIFT_LIST_URL + cacheKey that holds the cached JSON.
     */
    public String cacheKey = AppConstants.storeTypeKey;
    public TextView emptyText;
    public ImageView emptyImage;
    public View emptyView;

    /**
     * Rebuilt on every keystroke from allGifts. The adapter then gets a copy of these items.
     */
    public List<GiftsListsInfo.GiftBean> searchResults = new ArrayList<>();//搜索结果

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choosegiftpic;
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("礼物选择", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // The search list's empty view gets a gift-specific image and message, shown when a
        // non-empty query matches nothing.
        emptyView = searchRectcleview.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_giftsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂时没有您想要的礼物~");

        // Reuses the category grid's view holder, so search hits look the same as the gifts in the
        // pages.
        giftAdapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(this) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new ChooseGiftGridFragment.GiftInfoViewHolder(parent);
            }
        };
        searchRectcleview.setAdapter(giftAdapter);
        // Four columns, matching the span count given to GridSpacingItemDecoration below.
        searchRectcleview.setLayoutManager(new GridLayoutManager(this, 4));//设置每行4个数据
        searchRectcleview.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));

        giftAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current data, which is the latest search
                // result list.
                GiftsListsInfo.GiftBean gb = giftAdapter.getAllData().get(position);
                returnSelectedGift(gb);
            }
        });

        // setGiftsInfo later refills fragments, then notifies and reattaches this same adapter.
        pagerAdapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragments);
        vpGiftshop.setAdapter(pagerAdapter);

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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error view before retrying. setGiftsInfo or the callbacks show it
                // again if the reload fails too.
                llError.setVisibility(View.GONE);
                initData();
            }
        });
    }

    //返回选择的礼物
    public void returnSelectedGift(GiftsListsInfo.GiftBean gb) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("giftBeanId", gb.id);
        bundle.putString("giftBeanName", gb.name);
        bundle.putString("giftBeanPrice", gb.price);
        bundle.putString("giftBeanUrl", gb.url);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {

        // Cache first, so tabs can appear before the server replies. An empty or unparsable cache
        // shows nothing until a callback runs.
        AppPreferences appPreferences = new AppPreferences(Constants.giftPreferences);//缓存礼物列表
        String giftListString = appPreferences.getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + cacheKey, "");
        if (!StringUtils2.isEmpty(giftListString)) {

            giftsListsInfo = GiftsListsInfo.PaseJsonData(giftListString);
            if (giftsListsInfo != null)
                setGiftsInfo(giftsListsInfo);
        }

        // Only the store type is given; the other four parameters are empty strings.
        new GiftApi().getGiftList("", cacheKey, "", "", "",
                new HttpCallback2<GiftsListsInfo>() {
                    @Override
                    public void onSuccess(GiftsListsInfo giftsListsInfo) {//服务器返回的商品信息

                        // A null reply shows the error view even if cached tabs are already on
                        // screen.
                        if (giftsListsInfo != null) {

                            applyGiftsInfo(ChooseGiftPicActivity.this, giftsListsInfo);
                        } else {
                            vpGiftshop.setVisibility(View.GONE);
                            slidingTabLayout.setVisibility(View.GONE);
                            llError.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(int ret, String err) {
                        // On failure the cache is read again. The error view appears when the
                        // cache is empty or won't parse.
                        AppPreferences appPreferences = new AppPreferences(Constants.giftPreferences);//缓存礼物列表
                        String giftListString = appPreferences.getStringWithDefault(ApiHosts.GiftApi.GIFT_LIST_URL + cacheKey, "");
                        if (!StringUtils2.isEmpty(giftListString)) {

                            GiftsListsInfo cachedInfo = GiftsListsInfo.PaseJsonData(giftListString);
                            if (cachedInfo != null) {
                                applyGiftsInfo(ChooseGiftPicActivity.this, cachedInfo);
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

        // On every edit, the adapter and the results are cleared first. A non-empty trimmed query
        // keeps each gift whose name contains it, case-sensitively. For example, "ro" matches
        // "rose" and "bronze" but not "Rose". An empty query hides the search list and shows the
        // pager again.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String key = etSearch.getText().toString().trim();
                giftAdapter.clear();
                searchResults.clear();
                if (!StringUtils2.isEmpty(key)) {

                    vpGiftshop.setVisibility(View.GONE);
                    searchRectcleview.setVisibility(View.VISIBLE);

                    for (GiftsListsInfo.GiftBean gb : allGifts) {
                        if (gb.name.contains(key)) {
                            searchResults.add(gb);
                        }
                    }

                    // EasyRecyclerView switches between list and empty view, so a query with no
                    // hits still shows the custom message instead of a blank area.
                    if (searchResults.size() > 0) {
                        searchRectcleview.showRecycler();
                        giftAdapter.addAll(searchResults);
                        giftAdapter.notifyDataSetChanged();
                    } else {
                        searchRectcleview.showEmpty();
                    }

                } else {
                    vpGiftshop.setVisibility(View.VISIBLE);
                    searchRectcleview.setVisibility(View.GONE);

                }
                etSearch.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search://搜索
                // With text in the box, the icon only clears it, and the watcher then restores the
                // pager. With an empty box, it toggles the search bar, hides or shows the tabs,
                // and swaps the icon between search and close.
                if (!StringUtils2.isEmpty(etSearch.getText().toString().trim())) {
                    etSearch.setText("");
                } else {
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
        }
    }

    /**
     * Forwards to setGiftsInfo on the given activity. Both server callbacks reach the tabs through
     * it.
     */
    public static void applyGiftsInfo(ChooseGiftPicActivity activity, GiftsListsInfo giftsListsInfo) {
        activity.setGiftsInfo(giftsListsInfo);
    }

    /**
     * Clears fragments and allGifts, then walks the allgifts map and skips the entry whose key
     * equals custom. For example, {hot:[a,b], custom:[c], new:[d]} with custom "custom" gives
     * titles [hot, new], two pages and allGifts [a, b, d]. If custom is null, every entry is kept.
     * Tab order follows the map's iteration order.
     */
    private void setGiftsInfo(GiftsListsInfo giftsListsInfo) {
        fragments.clear();
        allGifts.clear();

        try {
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : giftsListsInfo.allgifts.entrySet()) {
                if (!entry.getKey().equals(giftsListsInfo.custom)) {
                    list.add(entry.getKey());
                    fragments.add(ChooseGiftGridFragment.newInstance(entry.getValue()));
                    allGifts.addAll(entry.getValue());
                }
            }

            // SlidingTabLayout.setViewPager takes the titles as an array, one per page, in page
            // order.
            final String[] mTitles = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mTitles[i] = list.get(i);
            }

            // Reattaching the adapter after the notify makes the pager drop the old pages and show
            // the rebuilt list.
            pagerAdapter.notifyDataSetChanged();
            vpGiftshop.setAdapter(pagerAdapter);
            slidingTabLayout.setViewPager(vpGiftshop, mTitles);
            // Keeps the current search state after a reload. The pager stays hidden while a query
            // is typed, and the tabs stay hidden while the search bar is open.
            vpGiftshop.setVisibility(StringUtils2.isEmpty(etSearch.getText().toString().trim()) ? View.VISIBLE : View.GONE);
            slidingTabLayout.setVisibility(llSearch.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            vpGiftshop.setVisibility(View.GONE);
            slidingTabLayout.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择具体的某一个礼物
     */
    @Override
    public void onGiftSelected(GiftsListsInfo.GiftBean gb) {
        // Called by a category grid fragment; it uses the same exit as a search-list tap, so both
        // return the same four extras.
        returnSelectedGift(gb);
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ChooseGiftPicActivity.class.getSimpleName());
        // Besides page end, this also reports the session pause, paired with onResume below.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ChooseGiftPicActivity.class.getSimpleName());
        MobclickAgent.onResume(this);

    }
}
