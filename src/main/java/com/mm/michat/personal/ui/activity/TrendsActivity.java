/*
 * Shows one user's trends in a paged list with pull-to-refresh and load-more, for the user id
 * passed in the launching intent. onRefresh fetches page 0 and replaces the list, and onLoadMore
 * fetches the next page and appends it. trendsList and the adapter are filled together, so an item
 * position indexes both. When the signed-in user views their own list, a failed refresh falls back
 * to trends cached in the locally stored profile response. EventBus events about refreshed or
 * added trends start a new refresh, so the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.TrendsModel;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHelper;
import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseResponse;
import unnamed.BaseViewHolder2;
import unnamed.DbColumns;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * Acts as the adapter's load-more listener and the list's refresh listener, so both paging and
 * pull-to-refresh call back into this activity.
 */
public class TrendsActivity extends MichatBaseActivity implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;

    public RoundButton reloadButton;
    public View emptyView;
    public View errorView;
    public BaseRecyclerAdapter<TrendsModel> adapter;
    public UserApi userApi = new UserApi();
    public FollowApi trendsHelper = new FollowApi();
    /**
     * Whose trends are listed; read from the "userid" intent extra in initData and sent with every
     * page request.
     */
    public String userId;

    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Holds the same items as the adapter, in the same order; item clicks read trend ids from it
     * by adapter position, so every add or clear must be applied to both.
     */
    public List<TrendsModel> trendsList = new ArrayList<>();

    /**
     * True when the listed user is the signed-in user; it enables the add-trend title button and
     * the cached fallback on a failed refresh.
     */
    public boolean isSelf;
    /**
     * Zero-based page of the last successful or in-flight request; onRefresh resets it to 0.
     */
    public int pageIndex;
    public boolean loaded = false;

    public static String TYPE_PHOTO = "0";
    public static String TYPE_VIDEO = "1";


    @Override
    public int getLayoutResId() {
        return R.layout.activity_mytrends;
    }


    @Override
    public void initData() {

        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        // The intent must carry a non-null "userid" extra, because the next line calls equals on
        // it.
        userId = getIntent().getStringExtra("userid");

        if (userId.equals(UserSession.getUserid())) {
            isSelf = true;
            titleBar.setRightImage(R.drawable.ic_mytrends_addtrends);
            // emptyText is looked up in initView, so initView must have run before this method.
            emptyText.setText("您还有发表动态哦，快点击右上角发一条吧~");
        } else {
            isSelf = false;
            emptyText.setText("TA还没有动态哦，去看看其他人的动态吧~");
        }
        // Loads the first page as soon as the user is known.
        onRefresh();
    }



    @Override
    public void initView() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("动态", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);




        // View types are the holders' viewType strings parsed to ints, and that shared value links
        // getViewType to the holder created here.
        adapter = new BaseRecyclerAdapter<TrendsModel>(this, trendsList) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                 if (viewType == Integer.valueOf(UserTrendsPhotoViewHolder2.viewType)) {
                     return new UserTrendsPhotoViewHolder2(parent, getSupportFragmentManager(), "", AppConstants.trendsTagAltKey);
                 } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolder2.viewType)) {
                     return new UserTrendsVideoViewHolder2(parent, getSupportFragmentManager(), "", AppConstants.trendsTagAltKey);
                 }
                return null;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel model = getItem(position);
                // Any isvideo value that matches neither holder maps to type 0.
                if (model.isvideo.equals(UserTrendsPhotoViewHolder2.viewType)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolder2.viewType);
                } else if(model.isvideo.equals(UserTrendsVideoViewHolder2.viewType)) {
                    return Integer.valueOf(UserTrendsVideoViewHolder2.viewType);
                } else {
                    return 0;
                }
            }
        };

        // Reaching the footer calls onLoadMore; both retry callbacks below resume load-more after
        // an error footer.
        adapter.setMore(R.layout.view_more, this);
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorRetry() {
                adapter.resumeMore();
            }

            @Override
            public void onEmptyRetry() {
                adapter.resumeMore();
            }
        });
        // Positions index trendsList, which holds the same items as the adapter.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Navigator2.openTrendDetail(TrendsActivity.this, trendsList.get(position).trendid, -1,
                        "");


            }
        });

        // The error and empty views come from the EasyRecyclerView layout; the reload button on
        // the error view runs a full refresh.
        errorView = easyrecyclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrecyclerview.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);


        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });


        LinearLayoutManagerWrapper imanager = new LinearLayoutManagerWrapper(this);
        easyrecyclerview.setLayoutManager(imanager);
        // Items are separated by a 10 dp light grey divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                Color.parseColor("#e5e5e5"), ScreenUtil.dpToPx(this, 10.0f));
        easyrecyclerview.addItemDecoration(itemDecoration);
        // The list starts in the progress state; onRefresh later switches it to the recycler,
        // empty or error view.
        easyrecyclerview.setAdapterWithProgress(adapter);
        easyrecyclerview.setRefreshListener(this);

    }


    @Override
    public void left_1_click(boolean v) {
        finish();
    }

    @Override
    public void right_1_click() {
       Navigator.openPublishTrends(TrendsActivity.this, 1);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering here is paired with the unregister in onDestroy, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Refreshes whenever the event names the signed-in user, whichever user's list is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
   public void RefreshTrends(TrendEvents.RefreshTrendsEvent event){
       if(event.getUserId().equals(UserSession.getUserid())){
           onRefresh();
       }

   }

    /**
     * Any event that reports an added trend reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvents.AddTrendsEvent event){
        if(event.isAdded()){

           onRefresh();

        }

    }

    @Override
    public void onLoadMore() {

        // Advanced before the request and stepped back when it fails, so a later retry asks for the
        // failed page again.
        pageIndex++;
        userApi.getTrendsByUser(userId, pageIndex, new HttpCallback2<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {

                // A null or empty page marks the end of the list, so load-more stops instead of
                // appending.
                if(data!=null && data.size() != 0){
                    trendsList.addAll(data);
                    adapter.addAll(data);
                }else{
                    adapter.stopMore();

                }
                Logger.logWarn(data);
            }

            @Override
            public void onFail(int code, String msg) {
                // Example: after a refresh (page 0), the first load-more asks for page 1; if it
                // fails, pageIndex drops back to 0, so the retry asks for page 1 again.
                pageIndex--;
                adapter.stopMore();
                // Swaps the footer for the error layout, whose retry callbacks call resumeMore.
                adapter.setErrorView(R.layout.view_adaptererror);
            }
        });

    }


    @Override
    public void onRefresh() {

        // Paging restarts at page 0, and the results replace the list rather than extend it.
        pageIndex = 0;
        easyrecyclerview.showProgress();
        userApi.getTrendsByUser(userId, pageIndex, new HttpCallback2<List<TrendsModel>>() {
                    @Override
                    public void onSuccess(List<TrendsModel> data) {
                        // Both lists are cleared only when the response arrives, so the old items
                        // stay visible until then.
                        adapter.clear();
                        trendsList.clear();
                        easyrecyclerview.showRecycler();
                        if(data!=null && data.size() != 0){

                            trendsList.addAll(data);
                            // Passes trendsList itself, which was just refilled with data, so the
                            // adapter and the list hold the same items.
                            adapter.addAll(trendsList);

                        }else{
                            easyrecyclerview.showEmpty();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Only the signed-in user's own list has a local fallback; for other users
                        // the error view is shown.
                        if(isSelf){
                            // The error view stays up unless the cache below yields at least one
                            // trend.
                            easyrecyclerview.showError();
                            // 请求失败时从本地缓存的个人信息中读取动态
                            String selfUserId = UserSession.getUserid();
                            // Reads the single cached profile row for the signed-in user through
                            // DBFlow; if there is no row or no stored JSON, the error view stays
                            // shown.
                            MyUserInfoForSelfModel userInfoForSelfModel = new Select().from(MyUserInfoForSelfModel.class).where(DbColumns.USER_ID.eq(selfUserId)).querySingle();
                            if(userInfoForSelfModel!=null) {
                                String responsejson = userInfoForSelfModel.responsejson;
                                if (responsejson != null) {
                                    // The cached response's data field is parsed with Gson as a
                                    // list of TrendsModel.
                                    BaseResponse response = ApiHelper.parseResponse(responsejson);
                                    List<TrendsModel> fromJson = new ArrayList<>();
                                    Gson gson = new Gson();
                                    fromJson = gson.fromJson(response.getData(), new TypeToken<List<TrendsModel>>() {}.getType());
                                    // 将图片和分享信息转成JSON字符串
                                    if (fromJson != null) {
                                        for (TrendsModel model1 : fromJson) {
                                            String picturesJson = gson.toJson(model1.pictures);
                                            String shareJson = gson.toJson(model1.share);
                                            model1.picturesJson = picturesJson;
                                            model1.shareJson = shareJson;
                                        }
                                    }

                                    // Applies the same replace-and-show steps as a successful
                                    // refresh, this time to the cached trends.
                                    adapter.clear();
                                    trendsList.clear();
                                    easyrecyclerview.showRecycler();
                                    if (fromJson != null && fromJson.size() != 0) {

                                        trendsList.addAll(fromJson);
                                        adapter.addAll(trendsList);

                                    } else {
                                        easyrecyclerview.showError();
                                    }
                                }
                            }


                        }else{

                            easyrecyclerview.showError();

                        }
                    }
                });

    }

}
