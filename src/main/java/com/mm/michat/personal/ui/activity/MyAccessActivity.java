/*
 * Visitor list screen. onRefresh, called from initData and from the error view's reload button,
 * fetches page 0 through UserApi.getPagedList. It stores the VIP flag and total count, then fills
 * the adapter or shows the empty view. Scrolling near the end triggers loadMore, which requests
 * the next page with the same shared VisitorPage parameters. AccessViewHolder binds each
 * FriendInfo2. When isVip is false it blurs the avatar and shows a dialog instead of opening the
 * profile. The scroll listener also clears the image cache whenever the distance scrolled in one
 * direction passes five row heights.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AlertDialogBuilder2;
import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.BlurTransform;
import unnamed.CacheUtils;
import unnamed.DividerItemDecoration;
import unnamed.FriendInfo2;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.Navigator2;
import unnamed.ScreenUtil;
import unnamed.StringUtils2;
import unnamed.TimeFormatter;
import unnamed.UserApi;
import unnamed.VisitorPage;

public class MyAccessActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.easyrecyclerview)
    public EasyRecyclerView easyrecyclerview;
    @BindView(R.id.layout_openvip)
    public RelativeLayout layoutOpenvip;
    @BindView(R.id.tv_noVipHint)
    public TextView tvNoVipHint;
    @BindView(R.id.tv_openvip)
    public TextView tvOpenvip;
    @BindView(R.id.layout_hint)
    public RelativeLayout layoutHint;

    /**
     * Created in initView; both onRefresh and loadMore write into it.
     */
    public BaseRecyclerAdapter<FriendInfo2> adapter;
    public UserApi accessModel = new UserApi();

    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Blocks a second loadMore while one is pending. The success path with rows and the failure
     * path clear it, but an empty page leaves it set.
     */
    public boolean loadingMore;
    /**
     * Paging state shared by onRefresh and loadMore: onRefresh resets pageIndex to 0, and loadMore
     * advances it.
     */
    public VisitorPage accessParams = new VisitorPage();
    /**
     * Holds the list from the last refresh; loadMore appends further pages to it.
     */
    public List<FriendInfo2> visitors = new ArrayList<>();
    /**
     * Set from the server's vipFlag on each refresh and read by every holder at bind time.
     */
    public boolean isVip = false;

    public int visitorCount;
    /**
     * Upward and downward scroll are counted separately, and each is reset on its own once it
     * passes the threshold.
     */
    public int upScrollDistance = 0;
    public int downScrollDistance = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The first load uses the same path as a manual reload.
        onRefresh();
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy.
        AccountManager.getInstance().register(AppConstants.visitListKey);

        titleBar.setStatusBarEnabled(this);    //状态栏
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);

        titleBar.setLeftImage(R.drawable.ic_top_back);  //返回按钮
        titleBar.setCenterText("访客列表", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);

        // Only the holder factory is overridden, so every row is an AccessViewHolder.
        adapter = new BaseRecyclerAdapter<FriendInfo2>(this) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AccessViewHolder(parent);
            }
        };

        //添加错误，无消息默认提示
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            // Both retry and reload re-request through the adapter rather than calling onRefresh.
            @Override
            public void onRetry() {
                adapter.reloadData();
            }

            @Override
            public void onReload() {
                adapter.reloadData();
            }
        });

        errorView = easyrecyclerview.getErrorView();
        // The reload button is looked up through the recycler view, so it is found inside its
        // error view.
        reloadButton = (RoundButton) easyrecyclerview.findViewById(R.id.rb_reloading);
        emptyView = easyrecyclerview.getEmptyView();
        // The empty view is customised once here; showEmpty later only makes it visible.
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_accessenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("还没有朋友访问您哦~~");
        // Reloading restarts from page 0 instead of repeating the failed page.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        //设置recycleview
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        // Despite its name, this is a vertical linear list, which the scroll listener relies on
        // when it casts to LinearLayoutManager.
        easyrecyclerview.setLayoutManager(gridLayoutManager);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(
                Color.parseColor("#d1d3d3"), ScreenUtil.dpToPx(this, 0.5f),ScreenUtil.dpToPx(this,12.0f),ScreenUtil.dpToPx(this,12.0f));
        // No divider is drawn under the final row.
        itemDecoration.setDrawLastItem(false);
        easyrecyclerview.addItemDecoration(itemDecoration);
        easyrecyclerview.setAdapter(adapter);

        easyrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 如果正好滑动到倒数第二项
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0 && !loadingMore) {
                    // Fires once the last visible position reaches the second-to-last item while
                    // scrolling down: with 20 items, a last visible position of 18 meets 18 >= 20
                    // - 2.
                    loadMore();
                    loadingMore = true;
                }

                // With no items there may be no child at 0, so the height lookup below would fail.
                if (recyclerView.getAdapter().getItemCount() <= 0) {
                    return;
                }
                int firstVisibleItemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                // The threshold is five times the first visible row's height: rows 120px tall give
                // 600px.
                int recodeVol = firstVisibleItemHeight * 5;
                //向下滑动累加滑动距离
                if (dy > 0) {
                    // Only the magnitude is added, so the counters just grow; a dy of 0 adds
                    // nothing to the upward counter.
                    downScrollDistance += Math.abs(dy);
                } else {    //向上滑动累加滑动距离
                    upScrollDistance += Math.abs(dy);
                }

                //滑动距离超过5个item的高度,清除图片缓存
                if (downScrollDistance > recodeVol) {
                    // Reset first, so the next clear needs another full five rows of scrolling.
                    downScrollDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(MyAccessActivity.this);
                }

                //滑动距离超过5个item的高度,清除图片缓存
                if (upScrollDistance > recodeVol) {
                    upScrollDistance = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(MyAccessActivity.this);
                }
            }
        });

        layoutHint.setOnClickListener(new View.OnClickListener() {   //未开通VIP的点击
            @Override
            public void onClick(View v) {
                // Tapping the non-VIP hint opens the VIP purchase screen.
                Navigator.openVip(MyAccessActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registration made with visitListKey in initView.
        AccountManager.getInstance().unregister();
    }

    @Override
    public void onRefresh() {

        // A refresh always restarts paging, with lastTime reset to 0 as well as pageIndex.
        accessParams.pageIndex = 0;
        accessParams.lastTime = 0;
        accessModel.getPagedList(accessParams, new HttpCallback2<VisitorPage>() {
            @Override
            public void onSuccess(VisitorPage data) {

                // isVip has to be updated before setData, because the rows read it as they bind.
                isVip = data.vipFlag.equals("Y");
                visitorCount = data.totalCount;
                tvCount.setText("有 " + visitorCount + " 人来看过哦!");

                // Cleared first so a refresh replaces the rows instead of appending to them.
                adapter.clear();
                if (data.list == null || data.list.size() == 0) {

                    easyrecyclerview.showEmpty();
                } else {

                    // Keeps the returned list itself as the base that loadMore appends to.
                    visitors = data.list;
                    adapter.setData(visitors);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // The error view's reload button calls onRefresh again.
                easyrecyclerview.showError();
            }
        });
    }

    public void loadMore() {

        // Incremented before the request and decremented again on failure.
        accessParams.pageIndex++;
        // Reuses the VisitorPage left by the last refresh, so only pageIndex differs from that
        // request.
        accessModel.getPagedList(accessParams, new HttpCallback2<VisitorPage>() {
            @Override
            public void onSuccess(VisitorPage data) {

                // An empty page ends paging. loadingMore is not cleared, so the scroll listener
                // asks for no more pages.
                if (data.list == null || data.list.size() == 0) {
                    adapter.stopLoadMore();
                } else {


                    // Later pages are appended to visitors, while only the new page is passed to
                    // the adapter.
                    visitors.addAll(data.list);
                    adapter.setData(data.list);
                    loadingMore = false;
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Undoing the increment makes the next attempt request the same page again.
                accessParams.pageIndex--;
                adapter.stopLoadMore();
                // The load-more footer switches to the error layout after a failed page.
                adapter.setMoreViewLayout(R.layout.view_adaptererror);
                // Cleared so that scrolling down again retries the request.
                loadingMore = false;
            }
        });
    }

    //空处理
    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myaccess;
    }

    /**
     * Rows are recycled, so each branch in bind sets both the value and the visibility of every
     * field it touches.
     */
    public class AccessViewHolder extends BaseViewHolder2<FriendInfo2> {

        @BindView(R.id.layout_itme)
        public RelativeLayout layoutItem = (RelativeLayout) findView(R.id.layout_itme);
        @BindView(R.id.riv_headpho)
        public RoundImageView rivHeadpho = (RoundImageView) findView(R.id.riv_headpho);
        @BindView(R.id.nickname)
        public TextView nickname = (TextView) findView(R.id.nickname);
        @BindView(R.id.tv_memotext)
        public TextView tvMemotext = (TextView) findView(R.id.tv_memotext);
        @BindView(R.id.tv_dateline)
        public TextView tvDateline = (TextView) findView(R.id.tv_dateline);
        @BindView(R.id.revert_denial)
        public Button revertDenial = (Button) findView(R.id.revert_denial);
        //女士id
        @BindView(R.id.iv_lady)
        public ImageView ivLady = (ImageView) findView(R.id.iv_lady);
        @BindView(R.id.tv_ladySex)
        public RoundButton tvLadySex = (RoundButton) findView(R.id.tv_ladySex);
        @BindView(R.id.tv_ladyAge)
        public RoundButton tvLadyAge = (RoundButton) findView(R.id.tv_ladyAge);
        @BindView(R.id.tv_ladyWc)
        public RoundButton tvLadyWc = (RoundButton) findView(R.id.tv_ladyWc);
        @BindView(R.id.tv_ladyVerify)
        public RoundButton tvLadyVerify = (RoundButton) findView(R.id.tv_ladyVerify);
        @BindView(R.id.layout_ladyUserInfo)
        public LinearLayout layoutLadyUserInfo = (LinearLayout) findView(R.id.layout_ladyUserInfo);
        @BindView(R.id.tv_ladyCharmValue)
        public RoundButton tvLadyCharmValue = (RoundButton) findView(R.id.tv_ladyCharmValue);
        //男士id
        @BindView(R.id.iv_man)
        public ImageView ivMan = (ImageView) findView(R.id.iv_man);
        @BindView(R.id.tv_manSex)
        public RoundButton tvManSex = (RoundButton) findView(R.id.tv_manSex);
        @BindView(R.id.tv_manAge)
        public RoundButton tvManAge = (RoundButton) findView(R.id.tv_manAge);
        @BindView(R.id.tv_manPluteValue)
        public RoundButton tvManPluteValue = (RoundButton) findView(R.id.tv_manPluteValue);
        @BindView(R.id.layout_ManUserInfo)
        public LinearLayout layoutManUserInfo = (LinearLayout) findView(R.id.layout_ManUserInfo);
        @BindView(R.id.layout_userInfo)
        public RelativeLayout layoutUserInfo;

        public AccessViewHolder(ViewGroup parent) {
            // Inflates item_deniallist for each row; the revert button in that layout is hidden at
            // the end of bind.
            super(parent, R.layout.item_deniallist);
        }

        @Override
        public void bind(final FriendInfo2 info) {
            super.bind(info);


            //头像显示加载
            if (isVip) {
                // Every bind sets the activity-level open-VIP banner from isVip, not just the row.
                layoutOpenvip.setVisibility(View.GONE);
                if (!StringUtils2.isEmpty((CharSequence) info.headUrl)) {
                    // An avatar URL is loaded unblurred only for VIP users; without a URL the
                    // default head image is shown.
                    Glide.with(getContext()).load(info.headUrl).placeholder(R.drawable.head_default).into(rivHeadpho);
                } else {
                    rivHeadpho.setImageResource(R.drawable.head_default);
                }
                layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // VIP users open the visitor's profile by userId.
                        Navigator2.openProfile(MyAccessActivity.this,info.userId);
                    }
                });
            } else {
                layoutOpenvip.setVisibility(View.VISIBLE);
                //没有开通VIP显示模糊头像
                if (!StringUtils2.isEmpty((CharSequence) info.headUrl)) {
                    // Non-VIP users see the avatar through BlurTransform, with head_default as the
                    // placeholder while it loads.
                    Glide.with(getContext()).load(info.headUrl)
                            .placeholder(R.drawable.head_default)  //占位图显示
                            .bitmapTransform(new BlurTransform(getContext(), 14,3))     //模糊处理
                            .into(rivHeadpho);
                } else {
                    rivHeadpho.setImageResource(R.drawable.head_default);
                }
                layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-VIP tap shows an upsell dialog instead of the profile.
                        AlertDialogBuilder2 dialogBuilder = new AlertDialogBuilder2(getContext()).withDefaults();
                        dialogBuilder.setMessage("您还不是VIP用户，无法查看访客资料哦~");
                        dialogBuilder.setPositiveButton("开通VIP", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openVip(getContext());   //开通VIP
                            }
                        });
                        dialogBuilder.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.show();
                    }
                });
            }

            if (!StringUtils2.isEmpty((CharSequence) info.nickname)) {
                nickname.setText(info.nickname);
            } else {
                // Cleared explicitly so a recycled row does not keep the previous visitor's name.
                nickname.setText("");
            }
            //时间
            if (!StringUtils2.isEmpty((CharSequence) info.timestamp)) {
                // The timestamp is in seconds and is scaled to milliseconds: "1500000000" becomes
                // 1500000000000. Long.parseLong throws on a non-numeric value.
                String timeString = TimeFormatter.formatTimestamp(Long.parseLong(info.timestamp) * 1000);
                tvDateline.setText(timeString);
            } else {
                tvDateline.setText("");
            }
            //按性别显示
            if (info.sex.equals("1")) {
                // Only sex "1" gets the male layout; any other value falls through to the female
                // layout.
                layoutLadyUserInfo.setVisibility(View.GONE);
                layoutManUserInfo.setVisibility(View.VISIBLE);
                ivLady.setVisibility(View.GONE);
                ivMan.setVisibility(View.VISIBLE);
                tvManSex.setText("男");
                //年龄
                if (!StringUtils2.isEmpty((CharSequence) info.age) && !info.age.equals("0")) {
                    // Age is hidden when it is empty or "0".
                    tvManAge.setText(info.age + "岁");
                    tvManAge.setVisibility(View.VISIBLE);
                } else {
                    tvManAge.setVisibility(View.GONE);
                }
                //土豪值
                if (!StringUtils2.isEmpty((CharSequence) info.plutoValue) && !info.plutoValue.equals("0")) {
                    // Pluto value is shown only when it is present and nonzero.
                    tvManPluteValue.setText("土豪值 " + info.plutoValue);
                    tvManPluteValue.setVisibility(View.VISIBLE);
                } else {
                    tvManPluteValue.setVisibility(View.GONE);
                }
                //留言
                if (!StringUtils2.isEmpty((CharSequence) info.memo)) {
                    tvMemotext.setText(info.memo);
                    tvMemotext.setVisibility(View.VISIBLE);
                } else {
                    tvMemotext.setVisibility(View.GONE);
                }
            } else {
                layoutLadyUserInfo.setVisibility(View.VISIBLE);
                ivLady.setVisibility(View.VISIBLE);
                ivMan.setVisibility(View.GONE);
                layoutManUserInfo.setVisibility(View.GONE);
                tvLadySex.setText("女");
                //年龄
                if (!StringUtils2.isEmpty((CharSequence) info.age) && !info.age.equals("0")) {
                    tvLadyAge.setText(info.age + "岁");
                    tvLadyAge.setVisibility(View.VISIBLE);
                } else {
                    tvLadyAge.setVisibility(View.GONE);
                }
                //魅力值
                if (!StringUtils2.isEmpty((CharSequence) info.charmValue) && !info.charmValue.equals("0")) {
                    // Charm value follows the same empty-or-"0" hiding rule as age.
                    tvLadyCharmValue.setText("魅力值 " + info.charmValue);
                    tvLadyCharmValue.setVisibility(View.VISIBLE);
                } else {
                    tvLadyCharmValue.setVisibility(View.GONE);
                }
                //胸围
                if (!StringUtils2.isEmpty((CharSequence) info.chestSize) && !info.chestSize.equals("0")) {
                    // Chest size is hidden when it is empty or "0".
                    tvLadyWc.setText("胸围" + info.chestSize);
                    tvLadyWc.setVisibility(View.VISIBLE);
                } else {
                    tvLadyWc.setVisibility(View.GONE);
                }
                //实名认证
                tvLadyVerify.setVisibility(View.GONE);
                //留言
                if (!StringUtils2.isEmpty((CharSequence) info.memo)) {
                    tvMemotext.setText(info.memo);
                    tvMemotext.setVisibility(View.VISIBLE);
                } else {
                    tvMemotext.setVisibility(View.GONE);
                }

            }

            //复原按钮移除处理
            revertDenial.setVisibility(View.GONE);

        }
    }
}
