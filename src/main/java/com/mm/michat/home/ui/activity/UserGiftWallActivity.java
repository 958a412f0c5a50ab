/*
 * Shows a user's gift wall as tabs, each tab a three-column grid of received gifts. loadGifts
 * fetches the wall for userId, clears and rebuilds the parallel titles, contents and fragments
 * lists, then setupIndicator hangs a ViewPager and a MagicIndicator tab strip over them; selecting
 * a tab puts that tab's content text into the money line. Grid fragments and their view holders
 * report clicks through the shared giftClickListener with a type code: 1 reloads, 2 opens a
 * gift-count dialog, 3 shows the senders of a gift. A GiftRefreshEvent arriving on the EventBus
 * also reloads the wall.
 */
package com.mm.michat.home.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ScreenUtil;
import unnamed.FragmentTabAdapter;
import unnamed.GiftApi;
import unnamed.GiftRefreshEvent;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.ItemClickListener;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.StatusBarHelper;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.Subscribe;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 他人/自己 礼物墙
 */
public class UserGiftWallActivity extends MichatBaseActivity {

    /**
     * Money line; initView shows it only when the wall belongs to the logged-in user and hides it
     * otherwise.
     */
    @BindView(R.id.ll_moneyinfo)
    public LinearLayout ll_moneyinfo;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    /**
     * Receives the HTML-rendered content string of whichever tab is selected.
     */
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.conver_magic_indicator)
    public MagicIndicator conver_magic_indicator;

    /**
     * One GiftGridFragment per title entry whose key array parses; cleared and refilled on each
     * load and then handed to a fresh FragmentTabAdapter.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentTabAdapter fragmentAdapter;

    /**
     * Filled from intent extras in getIntentData; userId is the wall owner and is compared against
     * UserSession to tell the own wall from another user's.
     */
    public String userId = "";
    public String fromUserId = "";
    public String userName = "";

    /**
     * Tab labels and tab contents, indexed by tab position; contents gains an entry exactly when
     * titles does, so index i in both refers to the same tab.
     */
    public List<String> titles = new ArrayList<>();
    public List<String> contents = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_usergiftwall;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Missing extras leave these fields null; the TextUtils calls that read them treat null like
     * an empty string.
     */
    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("userid");
        fromUserId = getIntent().getStringExtra("fromuserid");
        userName = getIntent().getStringExtra("username");
    }

    /**
     * Also the reload path: the event handler and the type-1 click both call this, so every reload
     * refetches the whole wall.
     */
    @Override
    public void initData() {
        loadGifts();
    }

    /**
     * Depends on userId already being set from the intent; the null checks let this run without
     * error while the bound views are still null.
     */
    @Override
    public void initView() {
        StatusBarHelper.setup(this);
        if (tv_title != null) {
            // Same user id as the session means the viewer is looking at their own wall: own title
            // and money line; otherwise the owner's name is used, or a generic title when no name
            // was passed.
            if (TextUtils.equals(UserSession.getUserid(), userId)) {
                tv_title.setText("我的礼物墙");
                if (ll_moneyinfo != null) {
                    ll_moneyinfo.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(userName)) {
                    tv_title.setText(userName + "的礼物墙");
                } else {
                    tv_title.setText("礼物墙");
                }
                if (ll_moneyinfo != null) {
                    ll_moneyinfo.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Registers with the default EventBus so refreshTailorGift receives GiftRefreshEvent;
     * onDestroy unregisters to keep the bus from holding a finished activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Umeng page tracking: onResume starts the page under the class's simple name and onPause ends
     * it, so each visible stretch is recorded once.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UserGiftWallActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UserGiftWallActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }


    /**
     * Only the back arrow is bound, and it closes the activity.
     */
    @OnClick({R.id.iv_title_goback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_goback:
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread, so the reload and the view changes that follow run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTailorGift(GiftRefreshEvent event) {
        // isDestroyed exists only from API 17 on; below that only the reload runs, without the
        // finishing or destroyed check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }
        initData();
    }

    /**
     * Called after every successful load; it makes a new adapter over the current fragments list
     * and a new navigator, so earlier tabs are replaced rather than kept.
     */
    private void setupIndicator() {
        fragmentAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(UserGiftWallActivity.this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows titles, which the FragmentTabAdapter page count is expected to
                // match.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.view_title_usergiftwall);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.my_title);
                // Tab width splits the screen, minus 14dp of padding per side, evenly among the
                // tabs. Example: a 1080px screen where dpToPx returns 42 with three titles gives
                // (1080 - 84) / 3 = 332px per tab; the divisor 3 covers an empty list and avoids
                // division by zero.
                int screenWidth = ScreenUtil.getScreenWidth();
                int padding = ScreenUtil.dpToPx(UserGiftWallActivity.this, 14.0F);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
                if (titles != null && titles.size() > 0) {
                    layoutParams.width = (screenWidth - padding * 2) / titles.size();
                } else {
                    layoutParams.width = (screenWidth - padding * 2) / 3;
                }
                titleText.setLayoutParams(layoutParams);
                // Index comes from the navigator and is below getCount, so it is a valid position
                // in titles.
                titleText.setText(titles.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected tab gets the button background and puts its content into the
                        // money line; the bounds and emptiness checks keep the previous text when
                        // no content exists for that index.
                        titleText.setBackground(context.getResources().getDrawable(R.drawable.bg_usergiftwall_btn));
                        try {
                            if (contents != null) {
                                if (index >= 0 && index < contents.size()) {
                                    String content = contents.get(index);
                                    if (!TextUtils.isEmpty(content)) {
                                        if (tvMoney != null) {
                                            tvMoney.setText(Html.fromHtml(content));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Deselected tab goes back to a transparent background, so only one tab
                        // looks highlighted at a time.
                        titleText.setBackgroundColor(context.getResources().getColor(R.color.transparent0));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Tapping a title switches the pager, and the pager then moves the
                            // indicator through the ViewPagerHelper binding.
                            viewPager.setCurrentItem(index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied; the selected tab is marked by its background alone.
                return null;
            }
        });
        conver_magic_indicator.setNavigator(commonNavigator);
        // Links pager scrolling and page changes to the tab strip so the two stay in step.
        ViewPagerHelper.bind(conver_magic_indicator, viewPager);
    }

    /*礼物墙数据*/
    private void loadGifts() {
        // onFail does nothing, so a failed request leaves the current tabs as they were.
        GiftApi giftApi = new GiftApi();
        giftApi.getGiftWall(userId, new HttpCallback2<String>() {
            @Override
            public void onSuccess(String url) {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        // The callback's string is the JSON body; without a "title" array nothing
                        // is cleared and the old tabs remain.
                        JSONObject jsonObject = new JSONObject(url);
                        JSONArray title = jsonObject.optJSONArray("title");
                        if (title != null) {
                            if (fragments != null) {
                                // Clearing all three lists before rebuilding keeps a reload from
                                // appending duplicate tabs.
                                fragments.clear();
                            }
                            if (titles != null) {
                                titles.clear();
                            }
                            if (contents != null) {
                                contents.clear();
                            }
                            // Each title entry adds its name only when it is non-empty, and its
                            // content alongside that name. Its "key" names another top-level array in the same
                            // response, and that array holds the gifts for the tab.
                            for (int i = 0; i < title.length(); i++) {
                                // A non-object entry makes this cast throw; the outer catch then
                                // stops the whole load and setupIndicator is not reached.
                                JSONObject jsonObject1 = (JSONObject) title.get(i);
                                if (jsonObject1 != null) {
                                    /*标题*/
                                    String name = jsonObject1.optString("name");
                                    if (!TextUtils.isEmpty(name)) {
                                        titles.add(name);
                                    }
                                    String content = jsonObject1.optString("content");
                                    if (!TextUtils.isEmpty(name)) {
                                        contents.add(content);
                                    }
                                    /*数据*/
                                    String key = jsonObject1.optString("key");
                                    if (!TextUtils.isEmpty(key)) {
                                        try {
                                            // Looks the key up in the top-level object, so the
                                            // tab's gifts are a sibling array of "title", not
                                            // nested in the entry.
                                            JSONArray giftLists = jsonObject.optJSONArray(key);
                                            String giftList = giftLists.toString();
                                            if (!TextUtils.isEmpty(giftList)) {
                                                // TypeToken keeps the generic element type so Gson
                                                // builds a list of OtherUserInfoGifts instead of raw
                                                // maps.
                                                Type type = new TypeToken<List<OtherUserInfoGifts>>() {
                                                }.getType();
                                                List<OtherUserInfoGifts> lists = new Gson().fromJson(giftList, type);

                                                // A null result becomes an empty list, so the tab
                                                // still appears and its grid shows the empty view.
                                                if (lists == null) {
                                                    lists = new ArrayList<>();
                                                }

                                                // Empty strings fill the unused time-type and mode
                                                // arguments; the listener is set on the instance and
                                                // is not stored in its arguments.
                                                GiftGridFragment fragment = GiftGridFragment.newInstance("", "", lists, userId);
                                                fragment.setClickListener(giftClickListener);
                                                if (fragments != null) {
                                                    fragments.add(fragment);
                                                }
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // Kept in its own try so a failure while wiring the pager does not
                            // escape the callback.
                            try {
                                setupIndicator();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Shared by every grid fragment and view holder; the type code picks the action and the object
     * is the OtherUserInfoGifts the click came from, or null for reloads.
     */
    public ItemClickListener giftClickListener = new ItemClickListener() {
        @Override
        public void onclick(int type, Object object) {
            if (type == 1) {
                /*重新加载*/
                initData();
            } else if (type == 2) {
                try {
                    GiftsListsInfo.GiftBean giftBean = new GiftsListsInfo.GiftBean();
                    OtherUserInfoGifts giftInfo = (OtherUserInfoGifts) object;
                    // A price of "0" shows the gift-removed toast instead of the dialog, except
                    // for the gift with id "1934".
                    if (TextUtils.equals("0", giftInfo.price) && !TextUtils.equals("1934", giftInfo.id)) {
                        ToastUtils2.sendPlainMessage("该礼物已下架");
                    } else {
                        // Copies only the id, name, url and price that ChooseGiftCountDialog needs
                        // into the chat entity.
                        giftBean.id = giftInfo.id;
                        giftBean.name = giftInfo.name;
                        giftBean.url = giftInfo.url;
                        giftBean.price = giftInfo.price;
                        // The gift goes to the wall owner and is tagged with the gift-wall key as
                        // its source.
                        new ChooseGiftCountDialog(UserGiftWallActivity.this, giftBean, userId, AppConstants.giftWallKey, getSupportFragmentManager()).show(getSupportFragmentManager());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 3) {
                try {
                    OtherUserInfoGifts info = (OtherUserInfoGifts) object;
                    // Passes the gift's whole sender list, not just the three avatars shown in the
                    // cell.
                    Navigator2.showSendUserDialog(getSupportFragmentManager(), userId, info.name, info.sendUserList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * One tab's page: a three-column grid built once in initView from the arguments written by
     * newInstance; every click is forwarded to the activity's listener.
     */
    public static class GiftGridFragment extends MichatBaseFragment {

        @BindView(R.id.recyclerView)
        public EasyRecyclerView recyclerView;

        /**
         * Read back from the arguments in initView; clickListener is assigned by the activity
         * after construction.
         */
        public String userId;
        public BaseRecyclerAdapter<OtherUserInfoGifts> adapter;
        public List<OtherUserInfoGifts> gifts;
        public ItemClickListener clickListener;


        @Override
        public int getContentView() {
            return R.layout.fragment_giftwall_list;
        }

        @Override
        public void initView() {
            // getArguments is assumed non-null, which holds for instances made by newInstance.
            userId = getArguments().getString("userid");
            gifts = getArguments().getParcelableArrayList("giftlist");
            /*适配器*/
            adapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(getActivity()) {
                @Override
                public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    GiftInfoViewHolder giftInfoViewHolder = new GiftInfoViewHolder(parent);
                    giftInfoViewHolder.setClickListener(clickListener);
                    return giftInfoViewHolder;
                }
            };
            if (gifts != null && gifts.size() > 0) {
                adapter.addAll(gifts);
            }
            recyclerView.setAdapter(adapter);
            // Three columns, matching the 3 passed to the spacing decoration; a different column
            // count would need both changed.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));

            // A tap on a cell sends the item at that adapter position as a type-2 click.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    OtherUserInfoGifts giftInfo = adapter.getItem(position);
                    if (clickListener != null) {
                        clickListener.onclick(2, giftInfo);
                    }
                }
            });
            // Chooses between the grid and the empty view from the initial list; nothing else in
            // this class switches the state later.
            if (gifts != null && gifts.size() > 0) {
                recyclerView.showRecycler();
            } else {
                recyclerView.showEmpty();
            }
            // Tapping the empty view asks the activity for a type-1 reload.
            View emptyView = recyclerView.getEmptyView();
            if (emptyView != null) {
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onclick(1, null);
                        }
                    }
                });
                RoundButton roundButton = emptyView.findViewById(R.id.rb_button);
                if (roundButton != null) {
                    // On the viewer's own wall the button is hidden; otherwise it opens the gift
                    // page aimed at this wall's owner, tagged with the gift-wall key.
                    if (TextUtils.equals(UserSession.getUserid(), userId)) {
                        roundButton.setVisibility(View.GONE);
                    } else {
                        roundButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Navigator.openGiftPage(getActivity(), userId, "", AppConstants.giftWallKey, 0);
                            }
                        });
                    }
                }
            }

            // The error view reloads the same way as the empty view.
            View errorView = recyclerView.getErrorView();
            if (errorView != null) {
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onclick(1, null);
                        }
                    }
                });
            }
        }

        @Override
        public void initData() {
        }

        @Override
        public void lazyLoad() {
        }

        /**
         * The list must really be an ArrayList, or the cast below throws ClassCastException;
         * loadGifts always passes either Gson's list or a new ArrayList.
         */
        public static GiftGridFragment newInstance(String timeType, String imMode, List<OtherUserInfoGifts> giftInfos, String userId) {
            Bundle args = new Bundle();
            GiftGridFragment fragment = new GiftGridFragment();
            args.putString("timetype", timeType);
            args.putString("immode", imMode);
            args.putString("userid", userId);
            args.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) giftInfos);
            fragment.setArguments(args);
            return fragment;
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * One grid cell: gift image, name, count and up to three sender avatars.
         */
        public static class GiftInfoViewHolder extends BaseViewHolder2<OtherUserInfoGifts> {

            /**
             * Each view is bound both by ButterKnife and by findView in the initializer, so it is
             * set even before any ButterKnife bind runs.
             */
            @BindView(R.id.iv_gift)
            public ImageView ivGift = (ImageView) findView(R.id.iv_gift);
            @BindView(R.id.tv_giftname)
            public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
            @BindView(R.id.tv_giftnum)
            public TextView tv_giftnum = (TextView) findView(R.id.tv_giftnum);
            @BindView(R.id.layout_head)
            public RelativeLayout layout_head = (RelativeLayout) findView(R.id.layout_head);
            @BindView(R.id.iv_gift_head1)
            public CircleImageView iv_gift_head1 = (CircleImageView) findView(R.id.iv_gift_head1);
            @BindView(R.id.iv_gift_head2)
            public CircleImageView iv_gift_head2 = (CircleImageView) findView(R.id.iv_gift_head2);
            @BindView(R.id.iv_gift_head3)
            public CircleImageView iv_gift_head3 = (CircleImageView) findView(R.id.iv_gift_head3);

            public ItemClickListener clickListener;

            public void setClickListener(ItemClickListener clickListener) {
                this.clickListener = clickListener;
            }

            public GiftInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_usergiftwall);
            }

            public GiftInfoViewHolder(ViewGroup parent, int layoutId) {
                super(parent, layoutId);
            }

            /**
             * Holders are recycled, so every field is reset here; a null gift keeps whatever the
             * earlier bind left.
             */
            @Override
            public void bind(final OtherUserInfoGifts gifts) {
                super.bind(gifts);
                if (gifts == null) {
                    return;
                }
                // Empty name or count clears the text.
                if (!StringUtils2.isEmpty((CharSequence) gifts.name)) {
                    tvGiftname.setText(gifts.name);
                } else {
                    tvGiftname.setText("");
                }
                if (!StringUtils2.isEmpty((CharSequence) gifts.num)) {
                    tv_giftnum.setText(gifts.num);
                } else {
                    tv_giftnum.setText("");
                }

                List<OtherUserInfoGifts.GiftSendBean> sendUserList = gifts.sendUserList;
                // All avatars are hidden and their listeners dropped before filling, so a reused
                // cell shows nothing from the gift it held before.
                iv_gift_head1.setVisibility(View.GONE);
                iv_gift_head1.setOnClickListener(null);
                iv_gift_head2.setVisibility(View.GONE);
                iv_gift_head2.setOnClickListener(null);
                iv_gift_head3.setVisibility(View.GONE);
                iv_gift_head3.setOnClickListener(null);
                if (sendUserList != null) {
                    int size = sendUserList.size();
                    if (size > 0) {
                        // Only the first three non-null senders get an avatar; later entries are
                        // skipped, though the size still picks the layout below.
                        for (int i = 0; i < size; i++) {
                            OtherUserInfoGifts.GiftSendBean sendBean = sendUserList.get(i);
                            if (sendBean != null) {
                                if (i == 0) {
                                    if (iv_gift_head1 != null) {
                                        loadHead(iv_gift_head1, sendBean.headpho);
                                        setHeadClickListener(iv_gift_head1, gifts);
                                    }
                                } else if (i == 1) {
                                    if (iv_gift_head2 != null) {
                                        loadHead(iv_gift_head2, sendBean.headpho);
                                        setHeadClickListener(iv_gift_head2, gifts);
                                    }
                                } else if (i == 2) {
                                    if (iv_gift_head3 != null) {
                                        loadHead(iv_gift_head3, sendBean.headpho);
                                        setHeadClickListener(iv_gift_head3, gifts);
                                    }
                                }
                            }
                        }
                        // The avatar group gets a 3dp left and top margin and a width by count.
                        // Example: size 1 gives 25dp with one avatar; size 2 gives 40dp with the
                        // third avatar invisible; size 3 or more gives 40dp with all three shown.
                        iv_gift_head1.setVisibility(View.VISIBLE);
                        int margin = ScreenUtil.dpToPx(getContext(), 3.0F);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = margin;
                        layoutParams.topMargin = margin;
                        if (size == 1) {
                            iv_gift_head2.setVisibility(View.GONE);
                            iv_gift_head3.setVisibility(View.GONE);
                            layoutParams.width = ScreenUtil.dpToPx(getContext(), 25.0F);
                        } else {
                            iv_gift_head2.setVisibility(View.VISIBLE);
                            if (size == 2) {
                                // INVISIBLE rather than GONE keeps the third slot's space, so two
                                // avatars lay out like three.
                                iv_gift_head3.setVisibility(View.INVISIBLE);
                            } else {
                                iv_gift_head3.setVisibility(View.VISIBLE);
                            }
                            layoutParams.width = ScreenUtil.dpToPx(getContext(), 40.0F);
                        }
                        layout_head.setLayoutParams(layoutParams);
                    }
                }

                // The gift image skips the memory cache but keeps the source in the disk cache; a
                // failed load shows the empty-gift picture.
                if (!StringUtils2.isEmpty((CharSequence) gifts.url)) {
                    Glide.with(getContext()).load(gifts.url)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .error(R.mipmap.recycleview_giftsenpty)
                            .into(ivGift);
                } else {
                    // Clearing the Glide request stops a pending load from a recycled cell from
                    // filling the view after it was emptied.
                    Glide.clear(ivGift);
                    ivGift.setImageDrawable(null);
                }
            }

            /*加载头像*/
            private void loadHead(ImageView view, String url) {
                // Avatars do use the memory cache; a failed load falls back to the small-head
                // background.
                Glide.with(getContext()).load(url)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.drawable.bg_usergiftwall_smallhead)
                        .into(view);
            }

            /*点击头像监听*/
            private void setHeadClickListener(CircleImageView view, final OtherUserInfoGifts gifts) {
                // Each avatar click sends the whole gift as a type-3 click, so all three avatars
                // open the same sender list.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onclick(3, gifts);
                        }
                    }
                });
            }
        }
    }
}
