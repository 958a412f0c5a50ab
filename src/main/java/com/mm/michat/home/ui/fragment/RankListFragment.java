/*
 * Shows one paged ranking list, chosen by a data type and a time period passed in through the
 * fragment arguments, in a pull-to-refresh list whose header shows the top three entries. initView
 * builds the adapter and header provider, then posts a first onRefresh; onRefresh fetches page 0
 * through the shared rankParams and replaces the list, and onLoadMore, fired from the scroll
 * listener, fetches the next page and appends it. refreshCount and loadingMore are shared between
 * the two request paths so that a load-more answer arriving after a newer refresh is dropped.
 * Tapping a ranked user goes through checkLevelAndOpenUser, which uses the paid state, required
 * level and dialog links saved by the latest refresh.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.adapter.UserRankViewHolder;
import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.home.ui.activity.RankActivity;
import com.mm.michat.personal.model.RankModel;
import com.mm.michat.zego.model.UserUpgradeEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.CacheUtils;
import unnamed.HomeApi;
import unnamed.HttpCallback2;
import com.bumptech.glide.Glide;
import unnamed.LiveRoomUtil;
import unnamed.Logger;
import unnamed.Navigator2;
import unnamed.RankParams;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserSession;

/**
 * The fragment is its own refresh listener and load-more listener, so the list's pull gesture and
 * the scroll listener both call back into onRefresh and onLoadMore here.
 */
public class RankListFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.LoadMoreListener {

    /**
     * Main-thread handler, used only to post the delayed first refresh from initView.
     */
    public Handler handler = new Handler();
    /**
     * Error and empty views come from the EasyRecyclerView in initView; the reload button on the
     * error view starts a full refresh.
     */
    public View errorView;
    public RoundButton reloadButton;
    public View emptyView;
    public TextView emptyText;
    public ImageView emptyImage;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Ranking kind and period read from the arguments; header captions, backgrounds and click
     * rules compare them with "nvshen"/"fuhao" and "day"/"week"/"month"/"new".
     */
    public String dataType;
    public String timeType;
    public Unbinder unbinder;
    /**
     * pageIndex is only reset by onRefresh and is read nowhere in this class.
     */
    public int pageIndex = 0;
    /**
     * One API object and one params object are reused by every request, so refresh and load-more
     * both change the same rankParams type, timeType and pageNum.
     */
    public HomeApi rankApi = new HomeApi();
    public RankParams rankParams = new RankParams();
    /**
     * rankList holds the entries shown as rows, which excludes the first three once
     * extractTopThree has run; topThreeList feeds the header.
     */
    public List<RankModel> rankList = new ArrayList<>();
    public List<RankModel> topThreeList = new ArrayList<>();
    public BaseRecyclerAdapter<RankModel> adapter;
    /**
     * Set while a load-more request is in flight so that the scroll listener and onLoadMore start
     * only one at a time.
     */
    public boolean loadingMore;
    /**
     * Generation counter bumped by each refresh; a load-more callback compares it with the value
     * it captured to recognise an answer that belongs to an older list.
     */
    public int refreshCount = 0;

    /**
     * Scrolled pixels summed per direction; when either passes about eight row heights, the image
     * cache is cleared and that sum starts again from zero.
     */
    public int slideUpDistance = 0;
    public int pullDownDistance = 0;
    /**
     * Keeps the automatic first refresh to the first time initView runs in this fragment instance.
     */
    public boolean autoRefreshed = false;
    /**
     * paidState and requiredLevel gate profile opening; requiredLevel starts at "29" and is
     * replaced by the server's seeLevel when a refresh returns one that is not empty.
     */
    public int paidState = 0;
    public String requiredLevel = "29";

    /**
     * Button names and links for the upgrade dialog, saved from the self-rank part of the last
     * refresh response; they stay null until a response carries it.
     */
    public SelfRankBean.Negative negative;

    public SelfRankBean.Positive positive;

    /**
     * Factory that stores both values under the "datatype" and "timetype" keys, which initView
     * reads back.
     */
    public static RankListFragment newInstance(String dataType, String timeType) {
        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("datatype", dataType);
        bundle.putString("timetype", timeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Header provider built by createItemHolderFactory and registered on the adapter in initView.
     */
    public BaseRecyclerAdapter.HeaderViewProvider itemHolderFactory;

    // 把列表前三名移到头部显示
    private void extractTopThree() {
        // Lists shorter than three stay untouched and the header then has nothing to show;
        // otherwise the head of rankList is moved three times, so [A, B, C, D] becomes
        // topThreeList [A, B, C] and rankList [D].
        if (rankList.size() < 3) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            topThreeList.add(i, rankList.get(0));
            rankList.remove(0);
        }
    }

    /**
     * 创建headview
     */
    private void createItemHolderFactory() {
        // The header is inflated once per parent, and bindHeaderView fills it from topThreeList
        // each time the adapter binds it, so it shows whatever the latest refresh extracted.
        itemHolderFactory = new BaseRecyclerAdapter.HeaderViewProvider() {
            @Override
            public View createHeaderView(ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_intimacyrankcontent, parent, false);
                return view;
            }

            @Override
            public void bindHeaderView(View headerview) {
                LinearLayout ll_rankheadview = (LinearLayout) headerview.findViewById(R.id.ll_rankheadview);
                RelativeLayout rl_secondRank = (RelativeLayout) headerview.findViewById(R.id.rl_secondrank);
                ImageView iv_secodeRankbg = (ImageView) headerview.findViewById(R.id.iv_secoderankbg);
                CircleImageView civ_secodeRankHead = (CircleImageView) headerview.findViewById(R.id.civ_secoderankhead);
                ImageView iv_secodeRankTitle = (ImageView) headerview.findViewById(R.id.iv_secoderanktitle);
                ImageView iv_secodeRisingStars = (ImageView) headerview.findViewById(R.id.iv_secoderisingstars);
                TextView tv_secodeRankName = (TextView) headerview.findViewById(R.id.tv_secoderankname);
                TextView tv_secodeRankCharmTitle = (TextView) headerview.findViewById(R.id.tv_secoderankcharmtitle);
                TextView tv_secodeRankCharmValue = (TextView) headerview.findViewById(R.id.tv_secoderankcharmvalue);
                RelativeLayout rl_firstRank = (RelativeLayout) headerview.findViewById(R.id.rl_fristrank);
                ImageView iv_firstRankBg = (ImageView) headerview.findViewById(R.id.iv_fristrankbg);
                CircleImageView civ_firstRankHead = (CircleImageView) headerview.findViewById(R.id.civ_fristrankhead);
                ImageView iv_firstRankTitle = (ImageView) headerview.findViewById(R.id.iv_fristranktitle);
                ImageView iv_firstRisingStars = (ImageView) headerview.findViewById(R.id.iv_fristrisingstars);
                TextView tv_firstRankName = (TextView) headerview.findViewById(R.id.tv_fristrankname);
                TextView tv_firstRankCharmTitle = (TextView) headerview.findViewById(R.id.tv_fristrankcharmtitle);
                TextView tv_firstRankCharmValue = (TextView) headerview.findViewById(R.id.tv_fristrankcharmvalue);
                RelativeLayout rl_thirdRank = (RelativeLayout) headerview.findViewById(R.id.rl_thirdrank);
                ImageView iv_thirdRankBg = (ImageView) headerview.findViewById(R.id.iv_thirdrankbg);
                CircleImageView civ_thirdRankHead = (CircleImageView) headerview.findViewById(R.id.civ_thirdrankhead);
                ImageView iv_thirdRankTitle = (ImageView) headerview.findViewById(R.id.iv_thirdranktitle);
                ImageView iv_thirdRisingStars = (ImageView) headerview.findViewById(R.id.iv_thirdrisingstars);
                TextView tv_thirdRankName = (TextView) headerview.findViewById(R.id.tv_thirdrankname);
                TextView tv_thirdRankCharmTitle = (TextView) headerview.findViewById(R.id.tv_thirdrankcharmtitle);
                TextView tv_thirdRankCharmValue = (TextView) headerview.findViewById(R.id.tv_thirdrankcharmvalue);

                // All lookups happen before this check, and an empty topThreeList leaves the
                // header's views as inflated.
                if (topThreeList.size() == 0) {
                    return;
                }
                // The caption above each value follows the period, for example "week" with
                // "nvshen" gives 周魅力值; a time type outside the four known values keeps the
                // layout's caption text, and a data type other than the two known ones changes
                // neither captions nor backgrounds.
                if ("nvshen".equals(dataType)) {
                    if ("day".equals(timeType)) {
                        tv_firstRankCharmTitle.setText("日魅力值");
                        tv_secodeRankCharmTitle.setText("日魅力值");
                        tv_thirdRankCharmTitle.setText("日魅力值");
                    } else if ("week".equals(timeType)) {
                        tv_firstRankCharmTitle.setText("周魅力值");
                        tv_secodeRankCharmTitle.setText("周魅力值");
                        tv_thirdRankCharmTitle.setText("周魅力值");
                    } else if ("month".equals(timeType)) {
                        tv_firstRankCharmTitle.setText("月魅力值");
                        tv_secodeRankCharmTitle.setText("月魅力值");
                        tv_thirdRankCharmTitle.setText("月魅力值");
                    } else if ("new".equals(timeType)) {
                        tv_firstRankCharmTitle.setText("魅力值");
                        tv_secodeRankCharmTitle.setText("魅力值");
                        tv_thirdRankCharmTitle.setText("魅力值");
                    }

                    iv_firstRankBg.setImageResource(R.drawable.rank_first_nvsheng_bg);
                    iv_secodeRankbg.setImageResource(R.drawable.rank_second_nvsheng_bg);
                    iv_thirdRankBg.setImageResource(R.drawable.rank_third_nvsheng_bg);
                } else if ("fuhao".equals(dataType)) {
                    if ("day".equals(timeType)) {
                        tv_firstRankCharmTitle.setText("日富豪值");
                        tv_secodeRankCharmTitle.setText("日富豪值");
                        tv_thirdRankCharmTitle.setText("日富豪值");
                    } else if ("week".equals(timeType)) {
                        tv_firstRankCharmTitle.setText("周富豪值");
                        tv_secodeRankCharmTitle.setText("周富豪值");
                        tv_thirdRankCharmTitle.setText("周富豪值");
                    } else if ("month".equals(timeType)) {
                        tv_firstRankCharmTitle.setText("月富豪值");
                        tv_secodeRankCharmTitle.setText("月富豪值");
                        tv_thirdRankCharmTitle.setText("月富豪值");
                    } else if ("new".equals(timeType)) {
                        tv_firstRankCharmTitle.setText("富豪值");
                        tv_secodeRankCharmTitle.setText("富豪值");
                        tv_thirdRankCharmTitle.setText("富豪值");
                    }

                    iv_firstRankBg.setImageResource(R.drawable.rank_first_fuhao_bg);
                    iv_secodeRankbg.setImageResource(R.drawable.rank_second_fuhao_bg);
                    iv_thirdRankBg.setImageResource(R.drawable.rank_third_fuhao_bg);
                }
                // topThreeList only ever holds zero or three entries because extractTopThree adds
                // all three at once, so this loop runs three times once it is reached.
                for (int i = 0; i < topThreeList.size(); i++) {
                    if (i == 0) {
                        // An empty photo URL shows the default head directly; a URL that fails to
                        // load shows the same drawable through Glide's error image.
                        if (!StringUtils2.isEmpty((CharSequence) topThreeList.get(0).headpho)) {
                            Glide.with(getContext())
                                    .load(topThreeList.get(0).headpho)
                                    .asBitmap()
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.head_default)
                                    .into(civ_firstRankHead);
                        } else {
                            civ_firstRankHead.setImageResource(R.drawable.head_default);
                        }
                        tv_firstRankCharmValue.setText(topThreeList.get(0).num_str);
                        tv_firstRankName.setText(topThreeList.get(0).nickname);
                        // An avatar becomes clickable only on the "nvshen" list, for a user whose
                        // session sex is not "2", and when the entry has a user id.
                        if ("nvshen".equals(dataType)){
                            if (!"2".equals(UserSession.getSex())){
                                if (!StringUtils2.isEmpty((CharSequence) topThreeList.get(0).userid)){
                                    civ_firstRankHead.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            checkLevelAndOpenUser(topThreeList.get(0).userid);
                                        }
                                    });
                                }
                            }
                        }
                    } else if (i == 1) {
                        if (!StringUtils2.isEmpty((CharSequence) topThreeList.get(1).headpho)) {
                            Glide.with(getContext())
                                    .load(topThreeList.get(1).headpho)
                                    .asBitmap()
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.head_default)
                                    .into(civ_secodeRankHead);
                        } else {
                            civ_secodeRankHead.setImageResource(R.drawable.head_default);
                        }
                        tv_secodeRankCharmValue.setText(topThreeList.get(1).num_str);
                        tv_secodeRankName.setText(topThreeList.get(1).nickname);
                        if ("nvshen".equals(dataType)){
                            if (!"2".equals(UserSession.getSex())){
                                if (!StringUtils2.isEmpty((CharSequence) topThreeList.get(1).userid)){
                                    civ_secodeRankHead.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            checkLevelAndOpenUser(topThreeList.get(1).userid);
                                        }
                                    });
                                }
                            }
                        }
                    } else if (i == 2) {
                        if (!StringUtils2.isEmpty((CharSequence) topThreeList.get(2).headpho)) {
                            Glide.with(getContext())
                                    .load(topThreeList.get(2).headpho)
                                    .asBitmap()
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.head_default)
                                    .into(civ_thirdRankHead);
                        } else {
                            civ_thirdRankHead.setImageResource(R.drawable.head_default);
                        }
                        tv_thirdRankCharmValue.setText(topThreeList.get(2).num_str);
                        tv_thirdRankName.setText(topThreeList.get(2).nickname);
                    }
                    // This block sits outside the index checks, so it runs on each of the three
                    // passes and sets the third avatar's listener again under the same conditions
                    // as the other two.
                    if ("nvshen".equals(dataType)){
                        if (!StringUtils2.isEmpty((CharSequence) topThreeList.get(2).userid)){
                            if (!"2".equals(UserSession.getSex())){
                                civ_thirdRankHead.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        checkLevelAndOpenUser(topThreeList.get(2).userid);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onMoreShow() {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ranklist;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(){

        // Arguments must have been set through newInstance, since getArguments() is used without a
        // null check.
        dataType = getArguments().getString("datatype");
        timeType = getArguments().getString("timetype");
        // The header provider has to exist before addHeader registers it below.
        createItemHolderFactory();
        adapter = new BaseRecyclerAdapter<RankModel>(getContext()) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                // Each row holder receives the child fragment manager and both ranking parameters.
                return new UserRankViewHolder(parent,getChildFragmentManager(),dataType,timeType);
            }
        };
        adapter.addHeader(itemHolderFactory);
        adapter.setMore(R.layout.view_more, (BaseRecyclerAdapter.OnMoreListener) this);
        // Showing or tapping the adapter's error footer resumes the load-more footer.
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Row taps open a profile only on the "nvshen" list, for a session sex other than
                // "2", when the row has a user id and its hide value is not 1;
                // rankList.get(position) assumes the click position indexes the rows without the
                // header.
                if (dataType.equals("nvshen")){
                    if (!StringUtils2.isEmpty((CharSequence) rankList.get(position).userid)){
                        if (!"2".equals(UserSession.getSex())){
                            if(rankList.get(position).hide!=1) {
                                checkLevelAndOpenUser(rankList.get(position).userid);
                            }
                        }
                    }
                }
            }
        });

        errorView = recyclerView.getErrorView();
        reloadButton = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_trendsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无数据，\n亲先去大厅逛一逛吧，关注一些您喜欢的朋友吧~");
        //设置下拉刷新进度条的的颜色
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        //重试按钮
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //创建一个线性布局的管理器
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getActivity());
        //设置RecyclerView的样式LayoutManager
        recyclerView.setLayoutManager(manager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when the last visible position is within two of the end
                // while moving with positive dy; with 20 items that starts once position 18 is
                // visible.
                int lastVisiable = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastVisiable >= recyclerView.getLayoutManager().getItemCount() - 2 && dy > 0) {
                    if (loadingMore) {
                        Logger.logDebug((Object) "ignore manually update!");
                    } else {
                        onLoadMore();
                    }
                }

                // With no items there is no child to measure, so the cache bookkeeping below is
                // skipped.
                if (recyclerView.getAdapter().getItemCount() <= 0)
                    return;

                View firstVisibleView = recyclerView.getLayoutManager().getChildAt(0);

                // Threshold scales with the first visible child's height; a 150-pixel child gives
                // 1200 pixels.
                int distance = firstVisibleView.getHeight() * 8; // 累计滑过约8个条目的高度就清缓存

                // Positive dy adds to pullDownDistance and zero or negative dy to slideUpDistance;
                // the two sums are independent.
                if (dy > 0) {
                    pullDownDistance += Math.abs(dy);
                } else {
                    slideUpDistance += Math.abs(dy);
                }

                // 累计距离超过阈值后清零，重新计算
                if (pullDownDistance > distance) {
                    pullDownDistance = 0;
                    Logger.logDebug((Object) "下拉清缓存");
                    CacheUtils.clearCache(getContext());
                }

                if (slideUpDistance > distance) {
                    slideUpDistance = 0;
                    Logger.logDebug((Object) "上滑清缓存");
                    CacheUtils.clearCache(getContext());
                }
            }
        });

        // When the view is recreated, rankList still holds the previous data and is given back to
        // the new adapter before any new request.
        adapter.addAll(rankList);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);

        // Posted 400 ms later instead of called directly; with autoRefreshed set, a recreated view
        // shows its earlier data until the user pulls to refresh.
        if (!autoRefreshed) {
            autoRefreshed = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 400);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields such as recyclerView to the inflated view; the unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        Logger.logDebug((Object) ("onCreateView" + RankListFragment.class.getName() + "====" + toString()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and drops the view references; the request callbacks check
        // recyclerView and adapter for null, so answers arriving after this point leave the view
        // alone.
        recyclerView.getRecyclerView().setAdapter(null);
        recyclerView = null;
        adapter = null;
        rootView = null;
        unbinder.unbind();
        Logger.logDebug((Object) ("onDestroyView" + RankListFragment.class.getName() + "====" + toString() + "===="+rankParams.type));
    }

    @Override
    public void onRefresh() {
        // Both page counters go back to 0; rankParams.pageNum is the one load-more increments.
        pageIndex = 0;
        // A new generation makes any load-more still in flight drop its answer when it comes back.
        refreshCount++;
        if (recyclerView != null) {
            recyclerView.showProgress();
        }
        rankParams.type = dataType;
        rankParams.timeType = timeType;
        rankParams.pageNum = 0;
        // Always asks for page 0 of the current data type and time period.
        rankApi.getRankList(rankParams, new HttpCallback2<RankParams>() {
            @Override
            public void onSuccess(RankParams model) {
                // Answers arriving after the activity has gone or is finishing are ignored.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Paid state and dialog links are only overwritten when the response includes
                    // self-rank data, so older values survive a response without it.
                    if (model.selfRank != null) {
                        paidState = model.selfRank.is_paid;
                        negative = model.selfRank.negative;
                        positive = model.selfRank.positive;
                    }
                    if (!TextUtils.isEmpty(model.seeLevel)) {
                        requiredLevel = model.seeLevel;
                    }

                    if (recyclerView != null) {
                        recyclerView.showRecycler();
                    }
                    if (adapter != null) {
                        adapter.clear();
                    }
                    rankList.clear();
                    topThreeList.clear();
                    if (model.rankList == null || model.rankList.size() == 0) {
                        if (recyclerView != null) {
                            recyclerView.showEmpty();
                        }
                    } else {
                        // rankList now points at the response's own list, and extractTopThree
                        // removes the first three entries from it before the rest are handed to
                        // the adapter.
                        rankList = model.rankList;
                        extractTopThree();
                        if (adapter != null) {
                            adapter.addAll(rankList);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errno, String msg) {
                // Error code -1 shows a fixed network message, and any other code shows the
                // server's message.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }
                    if (errno == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtils2.sendPlainMessage(msg);
                    }
                }
            }
        });
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Returns at once while an earlier page request is still running.
        if (loadingMore) {
            return;
        }
        loadingMore = true;

        final int requestRefresh = refreshCount;
        // The page number is incremented before the request and decremented again in onFail, so a
        // failed page is requested again next time.
        rankParams.pageNum++;
        rankApi.getRankList(rankParams, new HttpCallback2<RankParams>() {
            @Override
            public void onSuccess(RankParams model) {
                // The flag is cleared before the generation check, so even a discarded answer lets
                // later load-more calls through.
                loadingMore = false;
                if (requestRefresh != refreshCount) {
                    return;
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // An empty page ends paging: the adapter stops the more footer and shows the
                    // no-more layout.
                    if (model.rankList == null || model.rankList.size() == 0) {
                        if (adapter != null) {
                            adapter.stopMore();
                            adapter.setNoMoreLayout(R.layout.view_nomore);
                        }
                    } else {
                        rankList.addAll(model.rankList);
                        if (adapter != null) {
                            adapter.addAll(model.rankList);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                loadingMore = false;
                if (requestRefresh != refreshCount) {
                    return;
                }
                // The decrement is skipped for a discarded answer because the refresh that
                // superseded it already reset pageNum to 0.
                rankParams.pageNum--;
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (adapter != null) {
                        adapter.stopMore();
                        adapter.setErrorLayout(R.layout.view_adaptererror);
                    }
                    if (code == -1) {
                        ToastUtils2.sendPlainMessage("网络连接失败，请检查您的网络");
                    } else {
                        ToastUtils2.sendPlainMessage(msg);
                    }
                }
            }
        });
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Opens the profile when the user has paid (paidState 1) or the session level is at least
     * requiredLevel, so with "29" a level-30 user gets through; otherwise, only when hosted by
     * RankActivity, an upgrade dialog is built from the saved negative and positive links.
     */
    private void checkLevelAndOpenUser(final String userId) {
        try {
            // Any exception, such as a requiredLevel that is not a number, is caught below, and
            // the tap then does nothing.
            if (paidState == 1 || UserSession.getLevelInt() >= Integer.parseInt(requiredLevel)) {
                Navigator2.openUserInfo(getContext(), userId);
            } else {
                if (getActivity() instanceof RankActivity) {
                    UserUpgradeEntity entity = new UserUpgradeEntity();
                    entity.hintTitle = "温馨提示";
                    entity.hintContent = "您需达到" + requiredLevel + "级即可与女神榜上的主播亲密互动";
                    entity.negativeName = negative.getName();
                    entity.negativeShortLink = negative.getUrl();
                    entity.middleName = positive.getName();
                    entity.middleShortLink = positive.getUrl();
                    entity.webTitle = positive.getTitle();
                    entity.webRightName = positive.getRight_name();
                    entity.webRightLink = positive.getRight_url();
                    entity.positiveName = "好的";
                    // The positive button carries an empty link next to the "好的" label.
                    entity.positiveShortLink = "";
                    LiveRoomUtil.showUserUpgrade(getActivity().getSupportFragmentManager(), entity);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onMoreClick() {

    }
}
