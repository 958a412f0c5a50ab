/*
 * Shows a user's photo and video posts as a paged list that does not scroll by itself, with
 * pull-to-refresh, an empty view and an error view. onRefresh loads page 0 and replaces the list;
 * loadMore appends the next page, and loadTrendsOnce uses hasLoaded so it does not start another
 * page while one it started is still pending. If the first page fails on the logged-in user's own
 * profile, a response stored in the local database is parsed and shown instead. EventBus events
 * also trigger refreshes: a post being added, a refresh request for the logged-in user, or a
 * "trends" value while the page is visible and the app is in the foreground. onCreateView binds
 * the views and runs initView, and onDestroyView releases them.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolderK1;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolderK1;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK1;
import com.mm.michat.personal.model.MyUserInfoForSelfModel;
import com.mm.michat.personal.model.TrendsModel;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiHelper;
import unnamed.ApiHosts;
import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseResponse;
import unnamed.BaseViewHolder2;
import unnamed.DbColumns;
import unnamed.DividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowApi;
import unnamed.ForegroundTracker;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.ScreenUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TrendEvents;
import unnamed.UserApi;
import unnamed.UserSession;
import unnamed.ValueHolder;

public class PersonalTrendsFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {
    public static String notVideoType = "0";
    public static String videoType = "1";
    /**
     * Built in initView over trendsList; it shows the "more" footer and the adapter-level error
     * view that loadMore uses.
     */
    public BaseRecyclerAdapter<TrendsModel> trendsAdapter;
    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;
    /**
     * The zero-based page of the last request; onRefresh sets it to 0 and loadMore moves it.
     * Example: a refresh followed by two successful loadMore calls leaves it at 2, so the next
     * call asks for page 3.
     */
    public int pageIndex;
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public boolean refreshing = false;
    public UserApi trendsPresenter = new UserApi();

    public FollowApi trendsHelper = new FollowApi();

    /**
     * The same list object passed to the adapter's constructor; onRefresh clears and refills it,
     * and loadMore appends to it.
     */
    public List<TrendsModel> trendsList = new ArrayList<>();
    public String userId;
    /**
     * True when userId equals the logged-in user's id; it decides the empty-view text and whether
     * a failed refresh falls back to the stored response.
     */
    public boolean isSelf;


    public Unbinder unbinder;

    public View rootView5;
    /**
     * loadTrendsOnce sets it when it starts loadMore, and the request's success or failure clears
     * it, so a call made in between starts nothing.
     */
    public boolean hasLoaded = false;

    public static PersonalTrendsFragment newInstance(String uid) {
        PersonalTrendsFragment personalTrendsFragment = new PersonalTrendsFragment();
        Bundle bundle = new Bundle();
        // The key "user_id" must match the one initView reads.
        bundle.putString("user_id", uid);
        personalTrendsFragment.setArguments(bundle);
        return personalTrendsFragment;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isAddTrends(TrendEvents.AddTrendsEvent event) {
        // Refreshes from page 0 only when the event reports that a post was added.
        if (event.isAdded()) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshTrends(TrendEvents.RefreshTrendsEvent event) {
        if (event != null) {
            // Compares the event's user id with the logged-in user's id, not with the userId this
            // page shows.
            if (event.getUserId().equals(UserSession.getUserid())) {
                onRefresh();
            }
        }
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_personal_trends;
    }


    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView5 = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initView below, which reads easyrecyclerview.
        unbinder = ButterKnife.bind(this, rootView5);
        Logger.logDebug((Object) ("onCreateView" + PersonalTrendsFragment.class.getName()+ "====" + this.toString()));
        // The cast needs the host to be an OtherUserInfoActivityK1; the root view is registered
        // with its pager at position 2.
        OtherUserInfoActivityK1 activity = (OtherUserInfoActivityK1) getActivity();
        if (activity != null && activity.getViewPager() != null) {
            activity.getViewPager().setObjectForPosition(rootView5, 2);
        }
        initView();
        return rootView5;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events can still arrive after onDestroyView;
        // the null check at the top of onRefresh covers that window.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter from the inner RecyclerView and drops the view references before
        // unbinding; once easyrecyclerview is null, later onRefresh calls return at once.
        easyrecyclerview.getRecyclerView().setAdapter(null);
        easyrecyclerview = null;
        easyrecyclerview = null;
        rootView = null;
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(ValueHolder value) {
        // On API 18 and higher, events are ignored while the fragment is detached or hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (isDetached() || isHidden()) {
                return;
            }
        }
        try {
            // A "trends" value refreshes the page only when it is visible to the user and the app
            // is in the foreground; any exception, such as a null value, is printed and dropped.
            if (value.getValue().equals("trends")) {
                if (getUserVisibleHint() && ForegroundTracker.getInstance().isInForeground()) {
                    onRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // getArguments must not be null here; newInstance always sets the arguments.
        userId = bundle.getString("user_id");

        trendsAdapter = new BaseRecyclerAdapter<TrendsModel>(getActivity(), trendsList) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Must mirror getViewType: both sides parse the same string constants to ints, so
                // each of the two post kinds maps to one holder class, and any other view type
                // returns null.
                if (viewType == Integer.valueOf(UserTrendsPhotoViewHolderK1.defaultValue)) {
                    return new UserTrendsPhotoViewHolderK1(parent, getActivity().getSupportFragmentManager(), "", AppConstants.trendsTagAltKey, true);
                } else if (viewType == Integer.valueOf(UserTrendsVideoViewHolderK1.trendsType).intValue()) {
                    return new UserTrendsVideoViewHolderK1(parent, getActivity().getSupportFragmentManager(), "", AppConstants.trendsTagAltKey, true);
                }
                return null;
            }

            @Override
            public int getViewType(int position) {
                TrendsModel itemdata = getItem(position);
                // The type is chosen from isvideo. Example: an isvideo equal to the video constant
                // gives that constant parsed as an int, and a value matching neither constant
                // gives 0. isvideo must not be null, or equals throws.
                if (itemdata.isvideo.equals(UserTrendsPhotoViewHolderK1.defaultValue)) {
                    return Integer.valueOf(UserTrendsPhotoViewHolderK1.defaultValue);
                } else if (itemdata.isvideo.equals(UserTrendsVideoViewHolderK1.trendsType)) {
                    return Integer.valueOf(UserTrendsVideoViewHolderK1.trendsType);
                } else {
                    return 0;
                }

            }

        };
        // The fragment itself listens for the footer being shown and hidden; both of those
        // callbacks have empty bodies.
        trendsAdapter.setMoreView(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        trendsAdapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onError() {
                trendsAdapter.reloadData();
            }

            @Override
            public void onRetry() {
                trendsAdapter.reloadData();
            }
        });

        errorView = easyrecyclerview.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrecyclerview.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        // The cast needs the empty image's parent to be a RelativeLayout; the image's top margin
        // becomes 50 dp converted to pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyImage.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.dpToPx(context, 50);
        emptyImage.setLayoutParams(layoutParams);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        // The error view's reload button restarts loading from page 0.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Vertical scrolling is turned off in the layout manager, so the list itself does not
        // scroll.
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrecyclerview.setLayoutManager(layoutManager);
        // Separates rows with a light gray divider 5 dp thick.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Color.parseColor("#F4F4F4"), ScreenUtil.dpToPx(getActivity(), 5));
        easyrecyclerview.addItemDecoration(dividerItemDecoration);
        easyrecyclerview.setAdapterWithProgress(trendsAdapter);

        // Pull-to-refresh calls onRefresh on this fragment.
        easyrecyclerview.setRefreshListener(this);

        // Only pages of other users get the custom empty text; on the user's own page the layout's
        // default text stays.
        if (!userId.equals(UserSession.getUserid())) {
            isSelf = false;
            emptyText.setText("TA还没有动态哦，去看看其他人的动态吧~");
        } else {
            isSelf = true;
        }

    }

    @Override
    public void onRefresh() {
        // Returns when called after onDestroyView has cleared the field, for example from an
        // EventBus event.
        if (easyrecyclerview == null) {
            return;
        }
        pageIndex = 0;
        easyrecyclerview.showProgress();
        trendsPresenter.getTrendsByUser(userId, pageIndex, new HttpCallback2<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> models) {
                // The result is ignored once the activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        // Resets the footer state and removes the old items before showing page 0,
                        // so pages from before the refresh are not kept.
                        trendsAdapter.resetMore();
                        trendsList.clear();
                        easyrecyclerview.showRecycler();
                        if (models == null || models.size() == 0) {
                            easyrecyclerview.showEmpty();
                        } else {
                            trendsList.addAll(models);
                            trendsAdapter.notifyInserted(trendsList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        // On the user's own profile, falls back to a row read from the local
                        // database; on other profiles the error view is shown.
                        if (isSelf) {
                            MyUserInfoForSelfModel personType = (MyUserInfoForSelfModel) new Select().from(MyUserInfoForSelfModel.class).where(DbColumns.userIdColumn.eq(ApiHosts.TrendsApi.TRENDS_URL)).querySingle();
                            if (personType != null) {
                                if (personType.responsejson != null) {
                                    BaseResponse baseResponse;
                                    List<TrendsModel> cachedTrends = new ArrayList<>();
                                    baseResponse = ApiHelper.parseResponse(personType.responsejson);
                                    Gson gson = new Gson();
                                    List<TrendsModel> models = null;
                                    // Parses the stored response's data as a TrendsModel list,
                                    // then writes each item's pictures and share objects back out
                                    // as JSON into picturesJson and shareJson.
                                    models = gson.fromJson(baseResponse.getData(), new TypeToken<List<TrendsModel>>() {
                                    }.getType());
                                    for (TrendsModel itemdata : models) {
                                        String picJson = gson.toJson(itemdata.pictures);
                                        String sharesjson = gson.toJson(itemdata.share);
                                        itemdata.picturesJson = picJson;
                                        itemdata.shareJson = sharesjson;
                                    }
                                    trendsAdapter.resetMore();
                                    trendsList.clear();
                                    easyrecyclerview.showRecycler();
                                    // An empty stored list shows the error view rather than the
                                    // empty view.
                                    if (models == null || models.size() == 0) {
                                        easyrecyclerview.showError();
                                    } else {
                                        trendsList.addAll(models);
                                        trendsAdapter.notifyInserted(trendsList);
                                    }
                                }
                            }
                        } else {
                            easyrecyclerview.showError();
                        }
                    } catch (Exception e) {
                        // Any exception in the fallback, such as a parse error, ends with the
                        // error view, as long as the view still exists.
                        e.printStackTrace();
                        if (easyrecyclerview != null) {
                            easyrecyclerview.showError();
                        }
                    }

                }
            }
        });

    }

    @Override
    public void onShowMore() {

    }

    @Override
    public void onHideMore() {

    }

    @Override
    public void loadMore() {
        // The page advances before the request and is rolled back on failure, so a retry asks
        // for the same page.
        pageIndex++;
        trendsPresenter.getTrendsByUser(userId, pageIndex, new HttpCallback2<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> models) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (trendsAdapter != null) {
                        if (models == null || models.size() == 0) {
                            trendsAdapter.stopMore();
                        } else {
                            trendsList.addAll(models);
                            // Only the newly received models are inserted into the adapter, while
                            // trendsList keeps every page; an empty page stops the footer instead.
                            trendsAdapter.notifyInserted(models);
                        }
                    }
                    // Clears the loadTrendsOnce gate whether or not the page had items.
                    hasLoaded = false;
                    Logger.logWarn(models);
                }

            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (trendsAdapter != null) {
                        // On failure the footer stops and the adapter shows its error view.
                        trendsAdapter.stopMore();
                        trendsAdapter.showErrorView(R.layout.view_adaptererror);
                        pageIndex--;
                        hasLoaded = false;
                    }
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Lazy loading starts with a full refresh from page 0.
        onRefresh();
    }


    /**
     * Fetches nothing; it only asks an existing adapter to redraw its current items.
     */
    public void tryLazyLoad() {
        if (trendsAdapter != null) {
            trendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: two calls before the first response arrives start only one request, because the
     * second call finds hasLoaded true.
     */
    public void loadTrendsOnce() {
        if (!hasLoaded) {
            loadMore();
            hasLoaded = true;
        }
    }


}
