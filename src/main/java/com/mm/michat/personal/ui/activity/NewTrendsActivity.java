/*
 * Shows a paged list of posts for the user id passed in the intent, drawing each row with a photo
 * or video view holder chosen from the post's isvideo value. onRefresh loads page 0 and replaces
 * the list, and loadMore appends later pages; both feed the same items into trendsList and the
 * adapter. EventBus handlers run on the main thread and patch like counts, comment counts and
 * follow flags in place, or trigger a reload. A CacheManager entry under "trendlist" is saved on
 * pause and while scrolling, restored on resume and deleted on destroy. initView reads userId, so
 * getIntentData must run before it.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.TrendsModel;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseResponse;
import unnamed.BaseViewHolder2;
import unnamed.CacheManager;
import unnamed.DbColumns;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.VideoPlayHelper;

/**
 * Implementing OnMoreListener lets the adapter call loadMore through setMoreView, and
 * OnRefreshListener makes pull-to-refresh call onRefresh.
 */
public class NewTrendsActivity extends MichatBaseActivity implements
        BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    public AppCompatTextView tvCentertitle;
    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    /**
     * Created in initView with height bounds derived from the screen, and driven by the scroll
     * listener and by the delayed call after each refresh.
     */
    public VideoPlayHelper videoPlayHelper;
    @BindView(R.id.arb_addtrends)
    public AlxUrlRoundButton arbAddtrends;
    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;

    /**
     * Taken from the "userid" intent extra; it must be non-null, because initView calls equals on
     * it.
     */
    private String userId;
    /**
     * Decides the title, whether the add button shows, the empty-state text, and whether a failed
     * refresh falls back to the stored response.
     */
    private boolean isSelf;
    private BaseRecyclerAdapter<TrendsModel> adapter;
    /**
     * The same key goes to CacheManager and to each view holder, so both address one cache entry.
     */
    private String cacheKey = "trendlist";
    private CacheManager trendsCacheTask;
    private UserApi trendsRepository = new UserApi();
    /**
     * Backs the adapter and is indexed by adapter position in the click and event handlers, so it
     * must stay in the same order as the adapter data.
     */
    private List<TrendsModel> trendsList = new ArrayList<>();

    private View errorView;
    private RelativeLayout errorLayout;
    private RoundButton reloadButton;
    private View emptyView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Zero-based page index: onRefresh resets it to 0, and loadMore increments it before the
     * request and decrements it on failure, so the next attempt asks for the same page.
     */
    private int page;


    /**
     * Does nothing until initView has created trendsCacheTask; otherwise it enables caching and
     * saves under cacheKey.
     */
    private void saveTrendsCache() {
        if (trendsCacheTask != null) {
            trendsCacheTask.setCacheEnabled(true);
            trendsCacheTask.saveCache(cacheKey);
        }
    }

    /**
     * Deletion goes through the static CacheManager.delete by key; the instance check only skips
     * it when initView never ran.
     */
    private void deleteTrendsCache() {
        if (trendsCacheTask != null) {
            CacheManager.delete(cacheKey);
        }
    }

    /**
     * Re-enables caching before restoring, mirroring saveTrendsCache.
     */
    private void restoreTrendsCache() {
        if (trendsCacheTask != null) {
            trendsCacheTask.setCacheEnabled(true);
            trendsCacheTask.restoreCache(cacheKey);
        }
    }

    /**
     * Reloads only when the event's user is the session user, whatever user this screen is
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(TrendEvents.RefreshTrendsEvent event) {
        if (event.getUserId().equals(UserSession.getUserid())) {
            onRefresh();
        }
    }

    /**
     * Applies a like or comment change to every row whose trendid matches. For update_like with
     * evaluationok "12", a like sets is_up to "1" and the count to "13", and an unlike sets is_up
     * to "0" and the count to "11". For update_discuss, comments becomes the event's count. Any
     * exception, such as a non-numeric evaluationok, is swallowed and leaves later rows untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(TrendEvents.TrendsActionEvent event) {
        try {
            if (isDestroyed() || isFinishing()) return;
            String trendId = event.getTrendId();
            for (int i = 0; i < trendsList.size(); i++) {
                TrendsModel model = trendsList.get(i);
                if (model.trendid.equals(trendId)) {
                    String action = event.getAction();
                    if ("update_like".equals(action)) {
                        int count = Integer.parseInt(model.evaluationok);
                        if (event.isLiked()) {
                            model.is_up = "1";
                            count = count + 1;
                            model.evaluationok = count + "";
                        } else {
                            model.is_up = "0";
                            count = count - 1;
                            model.evaluationok = count + "";
                        }
                    } else if ("update_discuss".equals(action)) {
                        model.comments = String.valueOf(event.getCommentCount());
                    }
                    // A non-empty payload sends the bind down the partial path in
                    // onBindViewHolder, which refreshes only the counters and the like switch.
                    adapter.notifyItemChanged(i, 1);
                }

            }
        } catch (Exception e) {
        }


    }

    /**
     * Sets isfollow to "Y" or "N" on every row by that user; no notify call follows, so rows show
     * the new value only when they are next bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsFollowEvent(TrendEvents.TrendsFollowEvent event) {

        for (int i = 0; i < trendsList.size(); i++) {
            if (trendsList.get(i).userid.equals(event.getUserId())) {
                if (event.isFollow()) {
                    trendsList.get(i).isfollow = "Y";
                } else {
                    trendsList.get(i).isfollow = "N";
                }
            }
        }
    }


    @Override
    public void loadMore() {
        // Incremented before the request, so the first loadMore after a refresh asks for page 1.
        page++;
        trendsRepository.getTrendsByUser(userId, page, new HttpCallback2<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> trendsModels) {

                if (isFinishing() || isDestroyed()) return;
                // A null or empty page ends paging through noMore, and nothing is appended.
                if (trendsModels == null || trendsModels.size() == 0) {
                    adapter.noMore();
                } else {
                    trendsList.addAll(trendsModels);
                    adapter.addAll(trendsModels);
                }
            }

            @Override
            public void onFail(int statusCode, String errorMsg) {
                if (isFinishing() || isDestroyed()) return;
                // Rolls back the page so that a retry repeats it, then ends paging and shows the
                // adapter's error view.
                page--;
                adapter.noMore();
                adapter.showErrorView(R.layout.view_adaptererror);
            }
        });
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("userid");
    }

    @Override
    public void initView() {

        setImmersive(getResources().getColor(R.color.transparent0), false);

        // Compares the shown user with the session user; a missing extra throws here.
        if (userId.equals(UserSession.getUserid())) {
            isSelf = true;
        } else {
            isSelf = false;
        }

        // Built over trendsList and bound to the RecyclerView later in initView.
        adapter = new BaseRecyclerAdapter<TrendsModel>(this, trendsList) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {

                // View types are the holders' viewType strings parsed as ints; any other type gets
                // no holder.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder.viewType)) {
                    return new UserTrendsPhotoViewHolder(parent, getSupportFragmentManager(), cacheKey);
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder.viewType)) {
                    return new UserTrendsVideoViewHolder(parent, getSupportFragmentManager(), cacheKey);
                } else {
                    return null;
                }
            }

            @Override
            public int getViewType(int position) {
                TrendsModel dynamicBeanDataInfo = getItem(position);
                // isvideo is matched as a string against the holders' viewType strings; an
                // unmatched value maps to 0, for which onCreateItemViewHolder returns null.
                if (dynamicBeanDataInfo.isvideo.equals(UserTrendsPhotoViewHolder.viewType)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolder.viewType);
                } else if (dynamicBeanDataInfo.isvideo.equals(UserTrendsVideoViewHolder.viewType)) {
                    return Integer.valueOf(UserTrendsVideoViewHolder.viewType);
                } else {
                    return 0;
                }
            }

            @Override
            public void onBindViewHolder(BaseViewHolder2 holder, int position, List<Object> payloads) {
                // An empty payload list means a full bind through the two-argument overload;
                // otherwise only counts and the like switch are updated.
                if (payloads.isEmpty()) {
                    Logger.logError("--------------------------no  payloads");
                    onBindViewHolder(holder,position);
                } else {
                    Logger.logError("--------------------------false  payloads");
                    // Reads the row from the adapter's data rather than trendsList.
                    TrendsModel dynamicBeanDataInfo = adapter.getAllData().get(position);
                    if (dynamicBeanDataInfo == null) {
                        return;
                    }
                    if (dynamicBeanDataInfo.isvideo.equals(UserTrendsPhotoViewHolder.viewType)) {
                        if (holder instanceof UserTrendsPhotoViewHolder) {
                            UserTrendsPhotoViewHolder viewholder = (UserTrendsPhotoViewHolder) holder;
                            viewholder.tvEvaluationok.setText(dynamicBeanDataInfo.evaluationok);
                            viewholder.tvDiscuss_count.setText(dynamicBeanDataInfo.comments);

                            // The like switch rule is that is_up "1" shows it checked and
                            // disabled, so the user cannot like again, while an empty or any other
                            // value shows it unchecked and enabled.
                            if (StringUtils2.isEmpty(dynamicBeanDataInfo.is_up)) {
                                viewholder.sbEvaluationok.setChecked(false);
                                viewholder.sbEvaluationok.setEnabled(true);
                            } else if (!StringUtils2.isEmpty(dynamicBeanDataInfo.is_up) && dynamicBeanDataInfo.is_up.equals("1")) {
                                viewholder.sbEvaluationok.setChecked(true);
                                viewholder.sbEvaluationok.setEnabled(false);
                            } else {
                                viewholder.sbEvaluationok.setChecked(false);
                                viewholder.sbEvaluationok.setEnabled(true);
                            }
                        }
                    } else if (dynamicBeanDataInfo.isvideo.equals(UserTrendsVideoViewHolder.viewType)) {
                        if (holder instanceof UserTrendsVideoViewHolder) {
                            UserTrendsVideoViewHolder viewholder = (UserTrendsVideoViewHolder) holder;
                            viewholder.tvEvaluationok.setText(dynamicBeanDataInfo.evaluationok);
                            viewholder.tvDiscuss_count.setText(dynamicBeanDataInfo.comments);
                            if (StringUtils2.isEmpty(dynamicBeanDataInfo.is_up)) {
                                viewholder.sbEvaluationok.setChecked(false);
                                viewholder.sbEvaluationok.setEnabled(true);
                            } else if (!StringUtils2.isEmpty(dynamicBeanDataInfo.is_up) && dynamicBeanDataInfo.is_up.equals("1")) {
                                viewholder.sbEvaluationok.setChecked(true);
                                viewholder.sbEvaluationok.setEnabled(false);
                            } else {
                                viewholder.sbEvaluationok.setChecked(false);
                                viewholder.sbEvaluationok.setEnabled(true);
                            }

                        }
                    }

                }
            }
        };

        // Registers this activity as the load-more listener, so reaching the more view calls
        // loadMore.
        adapter.setMoreView(R.layout.view_more, this);
        // Both the retry and the click on the adapter's error view resume loading through
        // resumeLoad.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onRetry() {
                adapter.resumeLoad();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeLoad();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Passes the model, its trendid and the row position to the detail screen.
                Navigator2.openTrendDetail(NewTrendsActivity.this, trendsList.get(i), trendsList.get(i).trendid,i);
            }
        });

        // Restyles the EasyRecyclerView's own error and empty views: a white background, black
        // text and a people icon.
        errorView = easyrecyclerview.getErrorView();
        errorLayout = ((RelativeLayout) errorView.findViewById(R.id.layout_error));
        reloadButton = ((RoundButton) errorView.findViewById(R.id.rb_reloading));
        emptyView = easyrecyclerview.getEmptyView();
        emptyLayout = ((RelativeLayout) emptyView.findViewById(R.id.layout_empty));
        emptyImage = ((ImageView) emptyView.findViewById(R.id.iv_empty));
        emptyImage.setImageResource(R.drawable.ic_empty_people);
        emptyText = ((TextView) emptyView.findViewById(R.id.tv_empty));
        emptyText.setTextColor(Color.BLACK);
        emptyText.setLineSpacing(0, 1.0f);
        errorLayout.setBackgroundColor(Color.WHITE);
        emptyLayout.setBackgroundColor(Color.WHITE);

        // Reloading from the full-screen error view runs a complete refresh from page 0.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // The lower bound is 150 dp, which is 450 px at density 3.
        int minHeight = ScreenUtil.dpToPx(NewTrendsActivity.this, 150);
        // The bottom bound is screen width minus 180 dp. On a 1080 px screen at density 3, that is
        // 1080 - 540 = 540 px, and the top bound of 150 dp is 450 px.
        int maxHeight = ScreenUtil.getScreenWidthPx(NewTrendsActivity.this) - ScreenUtil.dpToPx(NewTrendsActivity.this, 180);
        // The helper looks for the trendvideo_view id inside rows and gets both height bounds.
        videoPlayHelper = new VideoPlayHelper(R.id.trendvideo_view, minHeight, maxHeight);
        // The cache task exists only from here on, which is why the save, restore and delete
        // helpers check it for null.
        trendsCacheTask = CacheManager.obtain(cacheKey);
        trendsCacheTask.setCacheEnabled(true);

        easyrecyclerview.getRecyclerView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                videoPlayHelper.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The recycler's layout manager must be a LinearLayoutManager for these casts to
                // work.
                int lastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalCount = recyclerView.getLayoutManager().getItemCount();
                int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();


                // The visible count is passed as lastItem - firstItem, so with rows 2 to 5
                // visible, it is 3.
                videoPlayHelper.onScrolled(recyclerView, firstItem, lastItem, lastItem - firstItem);
                if (trendsCacheTask != null) {
                    // A save is triggered when the tracked position falls more than one row
                    // outside the visible range. For example, currentPage 3 with firstItem 6 gives
                    // 3 < 5, so it saves. A negative value never triggers a save.
                    int currentPage = trendsCacheTask.getCurrentPage();
                    // the tracked position has left the visible range
                    if (currentPage >= 0
                            && (currentPage < (firstItem - 1)
                            || currentPage > (lastItem + 1))) {
                        saveTrendsCache();
                    }
                }

            }
        });

        // Only on one's own profile does the add button show, with a personal title and an empty
        // text that points at that button.
        if (isSelf) {
            arbAddtrends.setVisibility(View.VISIBLE);
            tvCentertitle.setText("个人动态");
            emptyText.setText("暂无动态\n快点击右上角发一条吧");
        } else {
            tvCentertitle.setText("动态");
            emptyText.setText("暂无动态");
            arbAddtrends.setVisibility(View.GONE);
        }

        // The layout manager is set before the adapter, so the first layout has one to use.
        easyrecyclerview.setLayoutManager(new LinearLayoutManagerWrapper(this));
        easyrecyclerview.setAdapterWithProgress(adapter);

        easyrecyclerview.setRefreshListener(this);
        // Starts the first load; initData is empty, so this is where loading begins.
        onRefresh();
    }

    /**
     * Reloads from page 0 whenever a post was added, whoever added it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvents.AddTrendsEvent event) {
        if (event.isAdded()) {
            onRefresh();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_newtrendslist;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Views are bound before registering, and the registration here is balanced by the unregister
     * in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    @Override
    public void initData() {

    }

    /**
     * Unregisters from EventBus, then drops the cached list entry so that it does not outlive the
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.deleteTrendsCache();
    }

    /**
     * Saves the list cache each time the screen leaves the foreground; onResume restores it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.saveTrendsCache();
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page and shows the progress view while loading.
        page = 0;
        easyrecyclerview.showProgress();
        trendsRepository.getTrendsByUser(userId, page, new HttpCallback2<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> trendsModels) {

                if (isFinishing() || isDestroyed()) return;
                // Clears the adapter's more and no-more state and the backing list before filling
                // it again, so a refresh never keeps old rows.
                adapter.resetState();
                trendsList.clear();
                easyrecyclerview.showRecycler();
                // An empty first page shows the empty view, with the text chosen in initView.
                if (trendsModels == null || trendsModels.size() == 0) {
                    easyrecyclerview.showEmpty();
                } else {
                    trendsList.addAll(trendsModels);
                    adapter.addAll(trendsList);
                }
                // Waits 100 ms so that rows are laid out before the video helper inspects them.
                easyrecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayHelper.onLayoutReady(easyrecyclerview.getRecyclerView());
                    }
                }, 100);

            }

            @Override
            public void onFail(int statusCode, String errorMsg) {
                if (isFinishing() || isDestroyed()) return;
                // The offline fallback exists only on one's own profile. It reads the stored
                // response row keyed by ApiHosts.TrendsApi.TRENDS_URL. With no stored row, the list is left
                // as it was.
                if (isSelf) {
                    MyUserInfoForSelfModel userInfoForSelfModel = new Select()
                            .from(MyUserInfoForSelfModel.class)
                            .where(DbColumns.USER_ID.eq(ApiHosts.TrendsApi.TRENDS_URL))
                            .querySingle();
                    if (userInfoForSelfModel != null && userInfoForSelfModel.responsejson != null) {
                        String responsejson = userInfoForSelfModel.responsejson;
                        BaseResponse baseResponse = ApiHelper.parseResponse(responsejson);
                        List<TrendsModel> list = new ArrayList<>();
                        Gson gson = new Gson();
                        // The stored body is parsed, and its data field is read as a list of
                        // TrendsModel.
                        list = gson.fromJson(baseResponse.getData(), new TypeToken<List<TrendsModel>>() {
                        }.getType());

                        // Fills picturesJson and shareJson by serializing pictures and share
                        // again, and skips the loop when parsing gave null.
                        for (TrendsModel model : list != null ? list : new ArrayList<TrendsModel>()) {
                            String picturesResult = gson.toJson(model.pictures);
                            String shareResult = gson.toJson(model.share);
                            model.picturesJson = picturesResult;
                            model.shareJson = shareResult;
                        }

                        adapter.resetState();
                        trendsList.clear();
                        easyrecyclerview.showRecycler();
                        // A stored response with no items shows the error view, not the empty
                        // view.
                        if (list == null || list.size() == 0) {
                            easyrecyclerview.showError();
                        } else {
                            trendsList.addAll(list);
                            adapter.addAll(trendsList);
                        }
                    }
                } else {
                    // Another user's list has no stored fallback, so a failed refresh shows the
                    // error view.
                    easyrecyclerview.showError();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        this.restoreTrendsCache();
    }

    /**
     * The back arrow closes the screen, and the add button opens the add-post screen with argument
     * 1.
     */
    @OnClick({R.id.iv_topback, R.id.arb_addtrends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                finish();
                break;
            case R.id.arb_addtrends:
                Navigator.openAddTrends(this, 1);
                break;
        }
    }
}
