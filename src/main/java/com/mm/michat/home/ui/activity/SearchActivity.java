/*
 * Runs a user search screen with two panels: a filter panel (ID text box, preference tags, age
 * slider, area, verification and VIP options, recent-search chips) and a result list.
 * performSearch is the shared entry point. With text in the box it looks up one user by number
 * through AutoSearch. Otherwise it sends the stored filters to getUserListByFilter. Both success
 * paths fill resultList and post message 1 to handler, which rebuilds the result adapter and swaps
 * the panels. onMore pages further with the same request object, loadingMore keeps page requests
 * from overlapping, and failures of the filter search go through handleRequestError.
 */
package com.mm.michat.home.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jaygoo.widget.RangeSeekBar;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.VipImageLineView;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AlertDialogBuilder;
import unnamed.AppConstants;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.AreaPicker;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.ScreenUtil;
import unnamed.DeepLinkHandler;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import unnamed.ImLoginService;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator2;
import com.jaygoo.widget.OnRangeChangedListener;
import unnamed.SearchLabel;
import unnamed.SearchLabelCache;
import unnamed.ServiceChatEvent;
import unnamed.ServiceInfo;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserApi;
import unnamed.UserListPage;
import unnamed.UserSession;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;

/**
 * The activity is the click listener for every filter control and the more-listener of the result
 * adapter. onMore is reached both from the adapter's more view and from the scroll listener added
 * in setupResultList.
 */
public class SearchActivity extends MichatBaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnMoreListener, BaseRecyclerAdapter.LoadMoreListener {


    @BindView(R.id.easyrectclerview_search)
    public EasyRecyclerView recyclerSearch;
    @BindView(R.id.easyrectclerview_result)
    public EasyRecyclerView recyclerResult;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.rl_saerch)
    public RelativeLayout rl_saerch;

    @BindView(R.id.ll_searchresult)
    public LinearLayout ll_searchresult;
    @BindView(R.id.et_search)
    public EditText etSearch;

    @BindView(R.id.sb_range)
    public RangeSeekBar sb_range;
    @BindView(R.id.tv_min)
    public TextView tvMin;
    @BindView(R.id.tv_max)
    public TextView tvMax;
    @BindView(R.id.tv_auth_all)
    public TextView tv_auth_all;
    @BindView(R.id.tv_auth_only)
    public TextView tv_auth_only;
    @BindView(R.id.ll_auth)
    public LinearLayout ll_auth;

    @BindView(R.id.tv_vip_all)
    public TextView tv_vip_all;
    @BindView(R.id.tv_vip_only)
    public TextView tv_vip_only;
    @BindView(R.id.ll_vip)
    public LinearLayout ll_vip;

    @BindView(R.id.tv_top1)
    public TextView tv_top1;
    @BindView(R.id.tv_top2)
    public TextView tv_top2;
    @BindView(R.id.tv_top3)
    public TextView tv_top3;
    @BindView(R.id.tv_top4)
    public TextView tv_top4;

    @BindView(R.id.tv_down1)
    public TextView tv_down1;
    @BindView(R.id.tv_down2)
    public TextView tv_down2;
    @BindView(R.id.tv_down3)
    public TextView tv_down3;
    @BindView(R.id.tv_down4)
    public TextView tv_down4;
    @BindView(R.id.tv_province)
    public TextView tv_province;
    @BindView(R.id.tv_city)
    public TextView tv_city;

    @BindView(R.id.ll_search_total)
    public LinearLayout ll_search_total;
    @BindView(R.id.ll_search_down)
    public LinearLayout ll_search_down;
    @BindView(R.id.layout_clear_searchhistory)
    public LinearLayout layout_clear_searchhistory;


    // 搜索API
    public UserApi userInfoApi = new UserApi();
    /**
     * Serves the filtered list queries of performSearch and onMore, while userInfoApi above serves
     * the single lookup by user number.
     */
    public HomeApi searchApi = new HomeApi();
    /**
     * One request object shared across pages: performSearch resets its type, lastTime and
     * coordinates for a first page, and onMore sends the same object again for later pages.
     */
    public UserListPage searchRequest = new UserListPage();

    public BaseRecyclerAdapter<SearchLabel> markAdapter;
    public BaseRecyclerAdapter<UserlistInfo> resultAdapter;
    /**
     * True while a page request started from the scroll listener is in flight. The success and
     * failure callbacks clear it so that scrolling can trigger the next page.
     */
    public boolean loadingMore = false;
    /**
     * recyclerResult outlives each result adapter, so its divider and scroll listener are attached
     * only once. Without this flag every new search would stack another divider and another
     * listener.
     */
    private boolean resultListDecorated = false;
    /**
     * Updated by the scroll listener on every scroll and compared with the item count to decide
     * when to page.
     */
    public int lastVisiblePosition = 0;
    public View errorView, emptyView;
    public RoundButton reloadButton;
    public ImageView emptyImage;
    public TextView emptyText;


    /**
     * Preference tags filled by loadSearchData; each entry's selected value ("1" or "0") is what
     * performSearch reads to build selectedMarks.
     */
    public List<SearchLabel> markList = new ArrayList<>();
    /**
     * Rows of the current results: replaced by a new search and appended to by each further page.
     */
    public List<UserlistInfo> resultList = new ArrayList<>();
    /**
     * Slider bounds. The 18 and 38 defaults are replaced by loadSearchData from application values
     * or preferences, and loadSearchData treats exactly 18 and 38 as "nothing loaded yet".
     */
    public int minAge = 18;
    public int maxAge = 38;
    /**
     * Follow the slider thumbs and return to the bounds on reset; performSearch turns them into
     * ageRange.
     */
    public int selectedMinAge = minAge;
    public int selectedMaxAge = maxAge;
    /**
     * Pipe-joined keywords of the selected tags, e.g. "a|b"; rebuilt by performSearch and reused
     * unchanged by onMore.
     */
    public String selectedMarks = "";
    /**
     * Built as "min|max" (e.g. "20|30") only in performSearch, so onMore pages with the range of
     * the last search even if the slider moved since.
     */
    public String ageRange = "";
    /**
     * Names chosen in the area picker; empty means no area filter. When either is set they are
     * sent joined by a space.
     */
    public String province = "";
    public String city = "";
    /**
     * "0" means all users and "1" means only verified or only VIP users; set by the paired option
     * views in onClick and sent with every list request.
     */
    public String authFilter = "0";
    public String vipFilter = "0";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields of this activity from its layout; the view setup below reads
        // those fields.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();

        // Subscribes with the search key; onDestroy calls release on the same manager.
        AccountManager.getInstance().subscribe(AppConstants.searchKey);
        // Runs before the tag adapter is built below, so markList is already filled when its size
        // is checked there.
        loadSearchData();

        iv_back.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_auth_all.setOnClickListener(this);
        tv_auth_only.setOnClickListener(this);
        tv_vip_all.setOnClickListener(this);
        tv_vip_only.setOnClickListener(this);

        markAdapter = new BaseRecyclerAdapter<SearchLabel>(this) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MarkListViewHolder(parent);
            }
        };
        recyclerSearch.setAdapterWithProgress(markAdapter);
        // Tags are laid out in a three-column grid with 12dp spacing on the three padded sides.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerSearch.setLayoutManager(gridLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(0, ScreenUtil.dpToPx(this, 12), ScreenUtil.dpToPx(this, 12), ScreenUtil.dpToPx(this, 12));
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerSearch.addItemDecoration(itemDecoration);
        // An empty markList shows the recycler's empty view instead of adding rows.
        if (null == markList || markList.size() == 0) {
            if (null != recyclerSearch) {
                recyclerSearch.showEmpty();
            }
        } else {
            markAdapter.addAll(markList);
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same search as the confirm button;
                // returning true consumes the action, and other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus makes the box non-focusable and hides its cursor, so it can only be
                // entered again through the et_search case in onClick, which restores focusability
                // and opens the keyboard.
                if (!hasFocus) {
                    etSearch.setFocusable(false);
                    etSearch.setFocusableInTouchMode(false);
                    etSearch.setCursorVisible(false);
                }
            }
        });

        // The hint is chosen by the session's sex value: "2" gets one wording, and every other
        // value gets the other.
        if (UserSession.getSex().equals("2"))
            etSearch.setHint("请输入男神的ID号");
        else
            etSearch.setHint("请输入女神的ID号");

        // The error and empty views belong to recyclerResult; their child views are looked up once
        // here and reused for every search.
        errorView = recyclerResult.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerResult.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setLineSpacing(15.0F, 1F);
        emptyImage.setImageResource(R.drawable.searchempty);
        emptyText.setText("嗨呀~\n找不到结果，你是不是搞错了?");

        // The reload button on the error view reruns performSearch with whatever filters are
        // currently set.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Step 1 between the bounds, with both thumbs at the ends so the whole range starts
        // selected; the labels and selected fields are synced to match.
        sb_range.setRange(minAge, maxAge, 1);
        sb_range.setProgress(minAge, maxAge);
        tvMin.setText(minAge + "岁");
        tvMax.setText(maxAge + "岁");
        selectedMinAge = minAge;
        selectedMaxAge = maxAge;

        sb_range.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Thumb values arrive as floats; rounding (e.g. 24.6 gives 25) keeps the selected
                // ages whole and equal to the numbers shown in the labels.
                selectedMinAge = Math.round(leftValue);
                selectedMaxAge = Math.round(rightValue);
                tvMin.setText(selectedMinAge + "岁");
                tvMax.setText(selectedMaxAge + "岁");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        // Fills the recent-search chips and then shows or hides the VIP row depending on the
        // user's sex.
        populateTags();
        adjustAuthLayout();
    }

    /**
     * One preference tag cell. Tapping toggles the tag's selected value, with at most three tags
     * selected at once.
     */
    public class MarkListViewHolder extends BaseViewHolder2<SearchLabel> {
        @BindView(R.id.layout_itme)
        public RelativeLayout layout_itme = (RelativeLayout) findView(R.id.layout_itme);
        @BindView(R.id.tv_tag)
        public TextView tv_tag = (TextView) findView(R.id.tv_tag);
        // 已选中的其他标签数量
        public int selectedCount = 0;

        public MarkListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_mark);
        }

        @Override
        public void bind(final SearchLabel item) {
            try {
                tv_tag.setText(item.getDisplayText());
                // The cell is styled as selected only when the value is "1".
                applyTagStyle(tv_tag, "1".equals(item.getSelected()));

                layout_itme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is recomputed on every tap from markList, counting selected
                        // tags except the tapped one. Example: with A, B and C selected, tapping D
                        // gives 3 and only shows the toast; tapping A gives 2, so A toggles off.
                        selectedCount = 0;
                        for (int i = 0; i < markList.size(); i++) {
                            if (TextUtils.equals("1", markList.get(i).getSelected())) {
                                selectedCount++;
                                if (markList.get(i).getKeyword().equals(item.getKeyword())) {
                                    selectedCount--;
                                }
                            }
                        }
                        if (selectedCount >= 3) {
                            ToastUtils2.sendPlainMessage("最多可选择3个喜欢的标签哦~");
                            return;
                        }
                        // "0" becomes selected and any other value becomes "0"; the colours and
                        // backgrounds are the same pair that applyTagStyle uses.
                        if ("0".equals(item.getSelected())) {
                            tv_tag.setTextColor(getResources().getColor(R.color.colorPrimary));
                            tv_tag.setBackgroundResource(R.drawable.bg_search_item_selected);
                            item.setSelected("1");
                        } else {
                            tv_tag.setTextColor(Color.parseColor("#999999"));
                            tv_tag.setBackgroundResource(R.drawable.bg_search_item_select);
                            item.setSelected("0");
                        }

                    }
                });
            } catch (Exception e) {
                // A failure while binding is printed, and the cell keeps whatever it showed
                // before.
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the search box's window token, so it hides the keyboard opened for that box.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearch, 0);
    }

    /**
     * Clears the box first. If the result panel is showing (search panel gone), it returns to the
     * filter panel instead of closing; otherwise it hides the keyboard and finishes. The iv_back
     * case in onClick does the same.
     */
    @Override
    public void onBackPressed() {
        etSearch.setText("");
        etSearch.setCursorVisible(true);
        if (rl_saerch.getVisibility() == View.GONE) {
            rl_saerch.setVisibility(View.VISIBLE);
            ll_searchresult.setVisibility(View.GONE);
        } else {
            hideKeyboard();
            finish();
        }
    }

    /**
     * One result row. Tapping it opens the user's detail page with the id, avatar and cover of
     * that row.
     */
    public class Result2ListViewHolder extends BaseViewHolder2<UserlistInfo> {

        @BindView(R.id.tv_name)
        public TextView tv_name = (TextView) findView(R.id.tv_name);
        @BindView(R.id.tv_id)
        public TextView tv_id = (TextView) findView(R.id.tv_id);
        @BindView(R.id.tv_desc)
        public TextView tv_desc = (TextView) findView(R.id.tv_desc);
        @BindView(R.id.tv_area)
        public TextView tv_area = (TextView) findView(R.id.tv_area);
        @BindView(R.id.iv_sex)
        public ImageView iv_sex = (ImageView) findView(R.id.iv_sex);
        @BindView(R.id.tv_age)
        public TextView tv_age = (TextView) findView(R.id.tv_age);
        @BindView(R.id.layout_itme)
        public RelativeLayout layout_itme = (RelativeLayout) findView(R.id.layout_itme);
        @BindView(R.id.civ_userhead)
        public CircleImageView civ_userhead = (CircleImageView) findView(R.id.civ_userhead);
        @BindView(R.id.ll_sex)
        public LinearLayout ll_sex = (LinearLayout) findView(R.id.ll_sex);
        @BindView(R.id.layout_vipimage)
        public VipImageLineView layout_vipimage = (VipImageLineView) findView(R.id.layout_vipimage);

        public Result2ListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_result);
        }

        @Override
        public void bind(final UserlistInfo item) {
            try {
                // userhead prefers midleheadpho and falls back to headpho. It is only passed to
                // the detail page; the avatar shown below loads headpho.
                String userhead = "";
                if (!StringUtils2.isEmpty(item.midleheadpho)) {
                    userhead = item.midleheadpho;
                } else if (!StringUtils2.isEmpty(item.headpho)) {
                    userhead = item.headpho;
                }

                // An empty headpho sets the default image directly, so a recycled row does not
                // keep the previous user's avatar.
                if (!StringUtils2.isEmpty(item.headpho)) {
                    Glide.with(getContext())
                            .load(item.headpho)
                            .asBitmap()
                            .priority(Priority.HIGH)
                            .skipMemoryCache(false)
                            .placeholder(R.drawable.head_default)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .dontAnimate()
                            .error(R.drawable.head_default)
                            .into(civ_userhead);
                } else {
                    civ_userhead.setImageResource(R.drawable.head_default);
                }

                if (!StringUtils2.isEmpty(item.nickname)) {
                    tv_name.setText(item.nickname);
                } else {
                    // With no nickname the row shows the userid instead.
                    tv_name.setText(item.userid);
                }

                if (!StringUtils2.isEmpty(item.memotext)) {
                    tv_desc.setText(item.memotext);
                } else {
                    tv_desc.setText("这个人很懒，什么都没有留下~");
                }

                if (!StringUtils2.isEmpty(item.area)) {
                    tv_area.setText(item.area);
                } else {
                    tv_area.setText("");
                }

                // Sex "2" picks the lady icon and background and any other value the male ones. A
                // null sex throws here, and the catch below skips the remaining fields.
                if (item.sex.equals("2")) {
                    iv_sex.setImageResource(R.drawable.ranking_age_lady_icon);
                    ll_sex.setBackgroundResource(R.drawable.bg_searchsex_lady);
                } else {
                    iv_sex.setImageResource(R.drawable.ranking_age_man_icon);
                    ll_sex.setBackgroundResource(R.drawable.bg_searchsex_man);
                }

                // Age "0" hides the label. An empty age leaves its visibility as it was, so a
                // recycled row keeps the previous state.
                if (!StringUtils2.isEmpty(item.age)) {
                    if ("0".equals(item.age)) {
                        tv_age.setVisibility(View.GONE);
                    } else {
                        tv_age.setText(item.age);
                        tv_age.setVisibility(View.VISIBLE);
                    }
                }


                layout_vipimage.showVipIcons(item.vip_info);

                // Copied into a final local so the click listener can capture it.
                final String finalUserhead = userhead;
                layout_itme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = item.userid;
                        param.midleheadpho = finalUserhead;
                        param.cover_url = item.cover_url;
                        Navigator2.openUserDetail("", SearchActivity.this, param);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the box undoes what the focus listener did on focus loss: it re-enables
            // focus, requests it and opens the keyboard.
            case R.id.et_search: {
                etSearch.setCursorVisible(true);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                showKeyboard();
            }
            break;
            case R.id.iv_back: {
                etSearch.setText("");
                etSearch.setCursorVisible(true);
                if (rl_saerch.getVisibility() == View.GONE) {
                    rl_saerch.setVisibility(View.VISIBLE);
                    ll_searchresult.setVisibility(View.GONE);
                } else {
                    hideKeyboard();
                    finish();
                }
            }
            break;
            // Both buttons run the search with the current filters; neither closes the screen.
            case R.id.tv_cancel:
            case R.id.tv_sure: {
                performSearch();
            }
            break;
            // Returns every filter to its default: text, slider to the full range, auth and VIP to
            // "0", area label to unrestricted, and every tag to "0" redrawn at the same adapter
            // index. It runs no search, and ageRange is left for performSearch to recompute.
            case R.id.tv_reset: {
                etSearch.setText("");
                sb_range.setProgress(minAge, maxAge);
                tvMin.setText(minAge + "岁");
                tvMax.setText(maxAge + "岁");
                selectedMinAge = minAge;
                selectedMaxAge = maxAge;
                authFilter = "0";
                applyTagStyle(tv_auth_all, false);
                applyTagStyle(tv_auth_only, false);
                vipFilter = "0";
                applyTagStyle(tv_vip_all, false);
                applyTagStyle(tv_vip_only, false);
                province = "";
                city = "";
                updateProvinceText(true, "", "");
                selectedMarks = "";
                if (markList.size() > 0) {
                    for (int i = 0; i < markList.size(); i++) {
                        markList.get(i).setSelected("0");
                        markAdapter.set(markList.get(i), i);
                    }
                }

            }
            break;
            // Clears the cached history and hides the chips; markList and its selections are not
            // touched.
            case R.id.layout_clear_searchhistory: {//清除历史
                SearchLabelCache.clearLabels();
                hideTagViews();
            }
            break;

            // Each option pair sets its filter string and highlights the chosen option while
            // unhighlighting the other.
            case R.id.tv_auth_all:
                authFilter = "0";
                applyTagStyle(tv_auth_all, true);
                applyTagStyle(tv_auth_only, false);
                break;
            case R.id.tv_auth_only:
                authFilter = "1";
                applyTagStyle(tv_auth_all, false);
                applyTagStyle(tv_auth_only, true);
                break;

            case R.id.tv_vip_all:
                vipFilter = "0";
                applyTagStyle(tv_vip_all, true);
                applyTagStyle(tv_vip_only, false);
                break;
            case R.id.tv_vip_only:
                vipFilter = "1";
                applyTagStyle(tv_vip_all, false);
                applyTagStyle(tv_vip_only, true);
                break;

            // Both area labels open the same picker.
            case R.id.tv_province:
            case R.id.tv_city: {
                showAreaPicker();
            }
            break;
        }
    }


    /**
     * Sends the lookup, saves the typed value to history, then rebuilds the chips from the label
     * cache after the save.
     */
    private void AutoSearch(String str) {
        searchByUserNum(str);
        saveSearchHistory(str);
        populateTags();
    }

    /**
     * Looks up one user by number; each "Y" flag asks for the header section it names to be
     * returned.
     */
    private void searchByUserNum(String str) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.usernum = str;
        param.getgiftheader = "Y";
        param.gethonorheader = "Y";
        param.getphotoheader = "Y";
        param.gettrendheader = "Y";
        param.getevalheader = "Y";
        userInfoApi.getOtherUserInfoByUsernum(param, AccountManager.getInstance().getAccount(), new HttpCallback2<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam rsp) {
                // Copies the profile fields the result row needs into a UserlistInfo so the same
                // row binding can show it; fields not copied keep their defaults.
                UserlistInfo mUserInfo = new UserlistInfo();
                mUserInfo.userid = rsp.userid;
                mUserInfo.usernum = rsp.usernum;
                mUserInfo.nickname = rsp.nickname;
                mUserInfo.midleheadpho = rsp.midleheadpho;
                mUserInfo.headpho = rsp.headpho;
                mUserInfo.age = rsp.age;
                mUserInfo.wc = rsp.wc;
                mUserInfo.plutevalue = rsp.plutevalue;
                mUserInfo.memotext = rsp.memotext;
                mUserInfo.verify = rsp.verify;
                mUserInfo.videourl = rsp.videourl;
                mUserInfo.sex = rsp.sex;
                mUserInfo.height = rsp.height;

                // Replaces the results with this single user, then message 1 switches panels on
                // the main looper.
                resultList.clear();
                resultList.add(mUserInfo);

                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // Here -1 is shown as a network failure toast. This path does not go through
                // handleRequestError, so it never shows the service dialog or triggers relogin.
                if (errno == -1) {
                    ToastUtils2.showShortToastCenter(SearchActivity.this, "网络请求失败，请检查网络");
                } else {
                    ToastUtils2.showShortToastCenter(SearchActivity.this, errmsg);
                }
            }
        });
    }

    /**
     * Splits on commas only when a comma appears after the first character: "123,456" saves "123"
     * and "456", while ",123" is saved whole. Empty pieces are dropped by saveSearchKeyword.
     */
    private void saveSearchHistory(String keywords) {
        if (TextUtils.isEmpty(keywords)) return;
        if (keywords.indexOf(",") > 0) {
            String[] split = keywords.split(",");
            if (split != null && split.length > 0) {
                for (String keyword : split) {
                    saveSearchKeyword(keyword);
                }
            }
        } else {
            saveSearchKeyword(keywords);
        }
    }

    /**
     * Message 1 switches to the result panel and fills a new adapter from resultList. An empty
     * list calls recyclerResult.showEmpty() instead of adding rows.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setupResultList();
                // The handler is bound to the main looper, so network callbacks post here and all
                // view changes happen on the main thread.
                hideKeyboard();
                rl_saerch.setVisibility(View.GONE);
                ll_searchresult.setVisibility(View.VISIBLE);

                if (null == resultList || resultList.size() == 0) {
                    if (null != recyclerResult) {
                        recyclerResult.showEmpty();
                    }
                } else {
                    resultAdapter.addAll(resultList);
                }
            }
        }
    };

    /**
     * Called for every message 1. It makes a new adapter (dropping earlier rows), wires its more
     * view to onMore, and sets a fresh linear layout manager. The divider and scroll listener are
     * added only on the first call.
     */
    private void setupResultList() {
        resultAdapter = new BaseRecyclerAdapter<UserlistInfo>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new Result2ListViewHolder(parent);
            }
        };
        // The adapter's own more view calls onMore, in addition to the scroll listener below.
        resultAdapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);

        recyclerResult.setAdapterWithProgress(resultAdapter);

        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(this);
        recyclerResult.setLayoutManager(manager);
        if (resultListDecorated) {
            return;
        }
        resultListDecorated = true;
        DividerItemDecoration decoration = new DividerItemDecoration(Color.parseColor("#ffffff"), 0, 0, 0);
        decoration.setDrawLastItem(true);
        decoration.setDrawHeaderFooter(false);
        recyclerResult.addItemDecoration(decoration);

        recyclerResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // The cast needs the layout manager set above to be a LinearLayoutManager.
                lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // Pages when the last visible index is within four of the end while scrolling
                // down: with 20 items, from index 16. onMore is called before loadingMore is set
                // because onMore returns at once when the flag is already true. The flag then
                // blocks further calls until a callback clears it.
                if (lastVisiblePosition >= totalItemCount - 4 && dy > 0) {
                    if (!loadingMore) {
                        onMore();
                        loadingMore = true;
                    }
                }
            }
        });
    }

    /**
     * Requests the next page of the filtered list and appends it, or marks the end.
     */
    @Override
    public void onMore() {
        if (loadingMore) {
            return;
        }

        // A non-empty box means the results came from the single-user lookup, so paging is stopped
        // without any request.
        if (etSearch != null) {
            String content = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                if (resultAdapter != null) {
                    resultAdapter.stopMore();
                    return;
                }
            }
        }

        // Province "P" with an empty city gives "P " with a trailing space; both empty give "".
        String normalizedArea = "";
        if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
            normalizedArea = province + " " + city;
        }
        // Marks and age range come from the last performSearch, while area, auth and VIP are read
        // as they are now.
        searchApi.getUserListByFilter(searchRequest, selectedMarks, ageRange, normalizedArea, authFilter, vipFilter,
                new HttpCallback2<UserListPage>() {
                    @Override
                    public void onSuccess(UserListPage rsp) {

                        // An empty or missing page stops paging and shows the no-more footer; any
                        // failure while doing so is only logged.
                        if (rsp.userList == null || rsp.userList.size() == 0) {
                            try {
                                resultAdapter.stopMore();
                                resultAdapter.setNoMore(R.layout.view_nomore);
                            } catch (Exception e) {
                                Logger.logInfoWithTag(" getSearchUserList onSuccess ", "e" + e);
                            }
                        } else {
                            // Appends to both resultList and the adapter so the two stay in step.
                            resultList.addAll(rsp.userList);
                            resultAdapter.addAll(rsp.userList);
                        }
                        loadingMore = false;
                    }

                    @Override
                    public void onFail(int errno, String errmsg) {
                        // On failure the adapter shows its error footer, then the shared error
                        // handling runs.
                        if (resultAdapter != null) {
                            try {
                                resultAdapter.stopMore();
                                resultAdapter.setError(R.layout.view_adaptererror);
                            } catch (Exception e) {
                                Logger.logInfoWithTag(" getSearchUserList onFail", "e" + e);
                            }
                        }
                        loadingMore = false;
                        handleRequestError(errno, errmsg);
                    }
                });
    }

    public void onLoadMoreStart() {

    }

    public void onLoadMoreEnd() {

    }

    /**
     * Warms Glide's disk cache with the source image at high priority without displaying it; a
     * null or empty URL is skipped.
     */
    public void preloadImage(String url) {
        if (!StringUtils2.isEmpty(url)) {
            String normalizedUrl = url;
            Glide.with(this).load(normalizedUrl)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
        }
    }

    /**
     * Chooses a response by errno. 101 asks the IM login service to log in again. -1 carries
     * service contact info as JSON in errmsg and shows a non-cancelable dialog. Other codes show a
     * toast and choose the list state. Any exception, including errmsg that does not parse, is
     * printed and dropped.
     */
    public void handleRequestError(int errno, String errmsg) {
        try {
            if (errno == 101) {
                ImLoginService.getInstance().requestRelogin();
            } else if (errno == -1) {
                // 服务端返回客服信息，弹窗引导联系客服
                JsonElement element = new JsonParser().parse(errmsg);
                // The parsed content becomes the dialog message, and link decides where the button
                // leads.
                final ServiceInfo serviceInfo = new Gson().fromJson(element, ServiceInfo.class);
                final AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this);
                builder.setMessage(serviceInfo.content);
                builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A link with this scheme prefix needs a specific messaging app. If that
                        // app is installed, the link is opened and a chat event is posted;
                        // otherwise a toast is shown and the dialog is shown again, since it
                        // cannot be cancelled. Any other link is posted in the event for its
                        // receivers.
                        if (serviceInfo.link.startsWith("mqqwpa://")) {
                            if (AppUtil.isAppInstalled(SearchActivity.this, "com.tencent.mobileqq")) {
                                DeepLinkHandler.handleUrl(serviceInfo.link, SearchActivity.this);
                                EventBus.getDefault().post(new ServiceChatEvent(true));
                            } else {
                                showShortToast("本机未安装QQ应用");
                                builder.show();
                            }
                        } else {
                            EventBus.getDefault().post(new ServiceChatEvent(true, serviceInfo.link));
                        }
                    }
                });
                builder.setCancelable(false);
                builder.show();
                // The result list is only switched to its error view when the activity is still
                // alive.
                if (isFinishing()) {
                    return;
                }
                if (recyclerResult != null) {
                    recyclerResult.showError();
                }
                loadingMore = false;
            } else {
                if (isFinishing()) {
                    return;
                }
                // The list call depends on whether the adapter already has rows: showRecycler() with rows,
                // showError() without.
                if (resultAdapter != null && resultAdapter.getAllData().size() > 0 && recyclerResult != null) {
                    recyclerResult.showRecycler();
                } else if (recyclerResult != null) {
                    recyclerResult.showError();
                }
                // -2 gets a fixed network message; any other code shows errmsg as sent.
                if (errno == -2) {
                    ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                } else {
                    ToastUtils2.sendPlainMessage(errmsg);
                }
                loadingMore = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe call made in initView.
        AccountManager.getInstance().release();
    }

    /**
     * Fills markList and the age bounds from the application's loaded values, falling back to
     * stored preferences for whatever is still missing.
     */
    private void loadSearchData() {
        MiChatApplication.loadSearchAge();
        MiChatApplication.loadSearchLabels();
        if (MiChatApplication.searchLabels.size() > 0) {
            markList.addAll(MiChatApplication.searchLabels);
        }
        // Both ages must be present to be used. Integer.valueOf throws on a non-numeric value.
        if (!TextUtils.isEmpty(MiChatApplication.searchAgeMin) && !TextUtils.isEmpty(MiChatApplication.searchAgeMax)) {
            minAge = Integer.valueOf(MiChatApplication.searchAgeMin);
            maxAge = Integer.valueOf(MiChatApplication.searchAgeMax);
        }

        // The fallback string has the form "keyword|text:keyword|text". For example, "a|A:b|B"
        // gives two unselected labels with keywords a and b. An entry that does not split into
        // exactly two parts is still added, without keyword, text or selected value.
        if (markList.size() == 0) {
            String tempVal = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault(AppPreferences.searchLabel, "");
            SearchLabel tempMark;
            if (!StringUtils2.isEmpty(tempVal)) {
                String[] Keywords = tempVal.split("[:]");
                if (Keywords.length > 0) {
                    for (int i = 0; i < Keywords.length; i++) {
                        tempMark = new SearchLabel();
                        String spIndex[] = Keywords[i].split("[|]");
                        if (spIndex.length == 2) {
                            tempMark.setKeyword(spIndex[0]);
                            tempMark.setDisplayText(spIndex[1]);
                            tempMark.setSelected("0");
                        }
                        markList.add(tempMark);
                    }
                }
            }
        }

        // The defaults 18 and 38 mark that nothing was loaded. The stored "min|max" string (e.g.
        // "20|40" gives 20 and 40) is then read, even when the application values happened to be
        // exactly 18 and 38.
        if (minAge == 18 && maxAge == 38) {
            String mAge = new AppPreferences(AppPreferences.sysSetting).getStringWithDefault(AppPreferences.searchAge, "");
            if (!StringUtils2.isEmpty(mAge)) {
                String[] ageIndex = mAge.split("[|]");
                minAge = Integer.valueOf(ageIndex[0]);
                maxAge = Integer.valueOf(ageIndex[1]);
            }
        }
    }

    /**
     * Shows up to eight cached labels as chips by index: 0–3 go to the top row and 4–7 to the
     * bottom row, and later labels are ignored. Example: 6 labels fill top1–top4 and down1–down2
     * and show the bottom row. A null list hides only the outer section; an empty list hides every
     * chip.
     */
    private void populateTags() {
        List<SearchLabel> cachedTags = SearchLabelCache.getLabels();
        if (cachedTags != null) {
            int total = cachedTags.size();
            if (total > 0) {
                ll_search_total.setVisibility(View.VISIBLE);
                for (int i = 0; i < total; i++) {
                    SearchLabel item = cachedTags.get(i);
                    switch (i) {
                        case 0:
                            tv_top1.setText(item.keyword);
                            tv_top1.setVisibility(View.VISIBLE);
                            bindTagClick(tv_top1, item.keyword);
                            break;
                        case 1:
                            tv_top2.setText(item.keyword);
                            tv_top2.setVisibility(View.VISIBLE);
                            bindTagClick(tv_top2, item.keyword);
                            break;
                        case 2:
                            tv_top3.setText(item.keyword);
                            tv_top3.setVisibility(View.VISIBLE);
                            bindTagClick(tv_top3, item.keyword);
                            break;
                        case 3:
                            tv_top4.setText(item.keyword);
                            tv_top4.setVisibility(View.VISIBLE);
                            bindTagClick(tv_top4, item.keyword);
                            break;
                        case 4:
                            tv_down1.setText(item.keyword);
                            tv_down1.setVisibility(View.VISIBLE);
                            bindTagClick(tv_down1, item.keyword);
                            break;
                        case 5:
                            tv_down2.setText(item.keyword);
                            tv_down2.setVisibility(View.VISIBLE);
                            bindTagClick(tv_down2, item.keyword);
                            break;
                        case 6:
                            tv_down3.setText(item.keyword);
                            tv_down3.setVisibility(View.VISIBLE);
                            bindTagClick(tv_down3, item.keyword);
                            break;
                        case 7:
                            tv_down4.setText(item.keyword);
                            tv_down4.setVisibility(View.VISIBLE);
                            bindTagClick(tv_down4, item.keyword);
                            break;
                    }
                }
                if (ll_search_down != null && total > 4) {
                    ll_search_down.setVisibility(View.VISIBLE);
                }
            } else {
                hideTagViews();
            }
        } else {
            ll_search_total.setVisibility(View.GONE);
        }
        // The clear-history listener is set on each call, whatever the cache returned.
        layout_clear_searchhistory.setOnClickListener(this);
    }

    /**
     * Chips become INVISIBLE, keeping their space, while both rows become GONE. Any exception is
     * printed.
     */
    private void hideTagViews() {
        try {
            tv_top1.setVisibility(View.INVISIBLE);
            tv_top2.setVisibility(View.INVISIBLE);
            tv_top3.setVisibility(View.INVISIBLE);
            tv_top4.setVisibility(View.INVISIBLE);
            tv_down1.setVisibility(View.INVISIBLE);
            tv_down2.setVisibility(View.INVISIBLE);
            tv_down3.setVisibility(View.INVISIBLE);
            tv_down4.setVisibility(View.INVISIBLE);
            ll_search_down.setVisibility(View.GONE);
            ll_search_total.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sex "2" shows the VIP row. Otherwise the VIP row is hidden and the auth row gets a 78dp
     * bottom margin instead; the cast requires ll_auth to sit in a RelativeLayout.
     */
    private void adjustAuthLayout() {
        if (TextUtils.equals("2", UserSession.getSex())) {
            ll_vip.setVisibility(View.VISIBLE);
        } else {
            ll_vip.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_auth.getLayoutParams();
            params.bottomMargin = ScreenUtil.dpToPx(this, 78);
            ll_auth.setLayoutParams(params);
        }
    }

    /**
     * Stores the keyword with the current time through SearchLabel's save call; empty keywords are
     * skipped and failures are printed.
     */
    private void saveSearchKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) return;
        try {
            SearchLabel entity = new SearchLabel();
            entity.keyword = keyword;
            entity.timestamp = System.currentTimeMillis();
            entity.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyword is stored as a tag keyed by the view's own id and read back on click, so each
     * chip carries its own keyword across rebinding. A click fills the box with the cursor at the
     * end and runs performSearch, which sends the non-empty text through AutoSearch.
     */
    private void bindTagClick(View target, final String keyword) {
        if (target != null) {
            target.setTag(target.getId(), keyword);
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String value = (String) v.getTag(v.getId());
                    if (!TextUtils.isEmpty(value)) {
                        etSearch.setText(value);
                        etSearch.setSelection(value.length());
                        performSearch();
                        populateTags();
                    }
                }
            });
        }
    }

    /**
     * Picks only province and city. The picker opens at the current choice, or at a fixed default
     * pair when either name is empty. A selection stores both names and updates the label; an
     * initialisation failure shows a toast.
     */
    private void showAreaPicker() {
        AreaPicker picker = new AreaPicker(this);
        picker.setCountyEnabled(false);
        picker.setCancelable(true);
        picker.setOnAreaSelectListener(new AreaPicker.OnAreaSelectListener() {
            @Override
            public void onInitFailed() {
                showShortToast("数据初始化失败");
            }

            @Override
            public void onAreaSelected(Province province, City city, County county) {
                SearchActivity.this.province = province.getName();
                SearchActivity.this.city = city.getName();
                updateProvinceText(false, SearchActivity.this.province, SearchActivity.this.city);
            }
        });

        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            picker.execute(province, city);
        } else {
            picker.execute("北京", "北京市");
        }
    }

    /**
     * Shows the unrestricted label, unhighlighted, when defaultText is set or the province is
     * empty; otherwise "A-B" for province A and city B, or just "A" without a city, highlighted.
     */
    private void updateProvinceText(boolean defaultText, String province, String city) {
        if (defaultText || TextUtils.isEmpty(province)) {
            tv_province.setText("不限");
            applyTagStyle(tv_province, false);
            return;
        }
        if (!TextUtils.isEmpty(city)) {
            tv_province.setText(province + "-" + city);
        } else {
            tv_province.setText(province);
        }
        applyTagStyle(tv_province, true);
    }

    /**
     * Selected draws the primary colour with the selected background; unselected draws grey
     * #999999 with the plain background.
     */
    private void applyTagStyle(TextView target, boolean selected) {
        if (selected) {
            target.setTextColor(getResources().getColor(R.color.colorPrimary));
            target.setBackgroundResource(R.drawable.bg_search_item_selected);
        } else {
            target.setTextColor(Color.parseColor("#999999"));
            target.setBackgroundResource(R.drawable.bg_search_item_select);
        }
    }

    /**
     * Runs the filter search when the box is empty, otherwise the single-user lookup by the typed
     * text.
     */
    private void performSearch() {
        String keywordText = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keywordText)) {
            selectedMarks = "";
            // Rebuilt in markList order from the tags set to "1": with the first and third
            // selected as "a" and "c" it becomes "a|c"; with none selected it stays "".
            for (int i = 0; i < markList.size(); i++) {
                if ("1".equals(markList.get(i).getSelected())) {
                    if (TextUtils.isEmpty(selectedMarks)) {
                        selectedMarks = markList.get(i).getKeyword();
                    } else {
                        selectedMarks += "|" + markList.get(i).getKeyword();
                    }
                }
            }
            // Example: ages 20 and 30 give "20|30".
            ageRange = selectedMinAge + "|" + selectedMaxAge;
            // Type "recomm" with lastTime 0 requests the first page, using the coordinates held by
            // the application.
            searchRequest.type = "recomm";
            searchRequest.lastTime = 0;
            searchRequest.latitude = MiChatApplication.latitude;
            searchRequest.longitude = MiChatApplication.longitude;
            String normalizedArea = "";
            if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
                normalizedArea = province + " " + city;
            }

            searchApi.getUserListByFilter(searchRequest,
                    selectedMarks,
                    ageRange,
                    normalizedArea,
                    authFilter,
                    vipFilter,
                    new HttpCallback2<UserListPage>() {
                        @Override
                        public void onSuccess(UserListPage rsp) {
                            // Replaces the list with the first page. A failure goes to the shared
                            // error handling.
                            resultList.clear();
                            resultList.addAll(rsp.userList);
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onFail(int errno, String errmsg) {
                            handleRequestError(errno, errmsg);
                        }
                    });
        } else {
            // Non-empty text ignores every other filter and searches by user number alone.
            AutoSearch(keywordText);
        }
    }
}
