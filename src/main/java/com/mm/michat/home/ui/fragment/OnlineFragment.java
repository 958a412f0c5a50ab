/*
 * Shows one tab of users as a two-column grid, with a web ad strip above it. newInstance stores a
 * NearlistBean in the arguments. initView reads that bean to size and load the ad and set the
 * request tab, then wires the adapter, the empty and error views, the layout and the listeners,
 * and starts the first load. onRefresh and onLoadMore both call getUserListWithLocation with the
 * same UserListPage: refresh resets lastTime to 0 and replaces the list, while load-more appends
 * and is guarded by isLoadingMore. The ad WebView follows the fragment's pause, resume and
 * view-destroy lifecycle.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.personal.model.SysParamBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.HttpCallback2;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.HomeApi;
import unnamed.DeepLinkHandler;
import unnamed.ScreenUtil;
import unnamed.SpaceItemDecoration;
import unnamed.UserListPage;
import unnamed.UserOnlineViewHolder;
import unnamed.ApiHosts;
import unnamed.UserSession;
import unnamed.ProgressDialogHelper;

/**
 * des:在线界面
 */

public class OnlineFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key under which newInstance stores the NearlistBean parcelable.
     */
    public static final String ARG_TITLE = "title";
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    public BaseRecyclerAdapter<UserlistInfo> adapter;
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * Shared request state: both onRefresh and onLoadMore send userListPage, so its tab and
     * lastTime carry over between calls.
     */
    public HomeApi userListApi = new HomeApi();
    public UserListPage userListPage = new UserListPage();
    public Unbinder unbinder;
    public ProgressDialogHelper progressHelper;

    public SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();
    public String adUrl;
    /**
     * Stops overlapping load-more requests while onScrolled keeps firing near the bottom; it is
     * cleared in both the success and the failure callback.
     */
    public boolean isLoadingMore = false;

    @Override
    public void lazyLoad() {

    }

    /**
     * initView expects the argument bundle set here, so the fragment should be created through
     * this method.
     */
    public static OnlineFragment newInstance(SysParamBean.NearlistBean nearlistBean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, nearlistBean);
        OnlineFragment fragment = new OnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        nearlistBean = (SysParamBean.NearlistBean) getArguments().getParcelable(ARG_TITLE);
        if (nearlistBean != null) {
            // adheight is a numeric string in dp; for example, "120" becomes 120 dp, converted to
            // pixels by ScreenUtil for the ad height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(getActivity(), Integer.valueOf(nearlistBean.adheight).intValue()));
            wvAd.setLayoutParams(params);
            adUrl = nearlistBean.mainadurl;
            loadAdWebView(adUrl);
            // Stored on the shared page so that every list request from this fragment carries this
            // tab's key.
            userListPage.tab = nearlistBean.key;
        }
        adapter = new BaseRecyclerAdapter<UserlistInfo>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new UserOnlineViewHolder(parent);
            }
        };
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        // Both error-footer callbacks resume load-more, so the next scroll to the bottom can try
        // again.
        adapter.setError(R.layout.view_error, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onLoadError() {
                adapter.resumeMore();
            }

            @Override
            public void onRetry() {
                adapter.resumeMore();
            }
        });
        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);

        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.rectcleview_homeenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("还没有人哦，请下拉刷新~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button on the full-screen error view runs a full refresh.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(adapter);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
        // The GridLayoutManager set last is the one in use; because it extends
        // LinearLayoutManager, the cast in the scroll listener works. The adapter's span lookup
        // gets the same column count of 2.
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPx(getActivity(), 5.0F));
        itemDecoration.setIncludeEdge(true);
        itemDecoration.setGridMode(true);
        itemDecoration.setHalfSpacing(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // Triggers load-more when the last visible position is within the final two items
                // and the list is moving down; for example, with 20 items that means position 18
                // or later with dy > 0.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // 判断是否滚动到底部, 并且是向下滚动
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    //加载更多功能的代码
                    onLoadMore();
                }
            }
        });
        initData();
    }

    @Override
    public void initData() {
        onRefresh();

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_online;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the ad WebView before unbinding, while the bound reference is still set.
        if (wvAd != null) {
            wvAd.destroy();
        }
        unbinder.unbind();
    }


    @Override
    public void onRefresh() {
        // Resetting lastTime to 0 makes this a first-page request; onLoadMore leaves the value as
        // the page object holds it.
        userListPage.lastTime = 0;
        // Full-screen progress shows until a callback switches to the list, empty or error view.
        recyclerView.showProgress();

        userListApi.getUserListWithLocation(userListPage, new HttpCallback2<UserListPage>() {

            @Override
            public void onSuccess(UserListPage model) {
                // Old items are cleared only on success, so a failed refresh leaves the adapter's
                // items untouched behind the error view.
                adapter.clear();
                recyclerView.showRecycler();
                adapter.stopMore();
                if (model.userList == null || model.userList.size() == 0) {
                    recyclerView.showEmpty();

                } else {
                    adapter.addAll(model.userList);
                    // The ad is reloaded after each refresh that returns users.
                    loadAdWebView(adUrl);
                }

            }

            @Override
            public void onFail(int errno, String strMsg) {
                recyclerView.showError();

            }
        });

    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        userListApi.getUserListWithLocation(userListPage, new HttpCallback2<UserListPage>() {

            @Override
            public void onSuccess(UserListPage model) {
                isLoadingMore = false;
                if (model.userList == null || model.userList.size() == 0) {
                    // An empty page is taken as the end of the list and shows the no-more footer.
                    adapter.setNoMore(R.layout.view_nomore);

                } else {
                    adapter.addAll(model.userList);

                }
            }

            @Override
            public void onFail(int errno, String strMsg) {
                isLoadingMore = false;
                // Shows the error footer, whose callbacks resume load-more as set up in initView.
                adapter.showError(R.layout.view_error);
            }
        });

    }

    /**
     * Puts the session's user id and password into the request headers only when the URL is an API
     * host; for any other URL the map stays empty.
     */
    public void loadAdWebView(final String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        if (ApiHosts.isApiHost(url)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        wvAd.getSettings().setJavaScriptEnabled(true);//设置WebView属性，能够执行JavaScript脚本
        wvAd.loadUrl(url, extraHeaders);//设置WebView加载的页面
        wvAd.setVisibility(View.VISIBLE);
        // The client hides the ad on a load error and keeps link handling inside the app.
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

            /**
             * 设置不用系统浏览器打开,直接显示在当前Webview
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                // Both branches return true, so the WebView never navigates by itself. http and
                // https links reload in the ad view, with the credential headers only when the
                // link is an API host; other schemes go to DeepLinkHandler. The header map reused
                // here was filled for the ad URL first loaded.
                if (requestUrl.startsWith("http://") || requestUrl.startsWith("https://")) {
                    // 在广告页中打开链接
                    if (null != wvAd) {
                        wvAd.loadUrl(requestUrl, ApiHosts.isApiHost(requestUrl) ? extraHeaders : new HashMap<String, String>());
                    }
                    return true;
                } else {
                    //其他scheme
                    DeepLinkHandler.handleUrl(requestUrl, OnlineFragment.this.getContext());
                    return true;

                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the app, not only this one;
        // onResume restarts them.
        wvAd.onPause();
        wvAd.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        wvAd.onResume();
        wvAd.resumeTimers();
    }
}
