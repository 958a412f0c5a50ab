/*
 * Shows the trends page of a user's profile pager: a three-column, non-scrolling grid of images
 * from the trendsList carried in the request param, or an empty-state image and text. When the
 * fragment has been recreated through the empty constructor, onCreateView restores the pager from
 * its container and param and position from the arguments before binding views. initView builds
 * grid and adapter, fills it, and registers contentView with the pager and refreshes that position
 * whether or not there is content. Any cell tap opens the same user trends page.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.OtherUserInfoTrends;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.GridSpacingItemDecoration;
import com.bumptech.glide.Glide;
import unnamed.Logger;
import unnamed.Navigator;

/**
 * 动态
 *
 * The user's param and the position are kept in the arguments, so the system can recreate it
 * through the empty constructor; the pager is then the container the view is added to again.
 */

@SuppressLint("ValidFragment")
public class OtherUserInfoTrendFormiliao extends MichatBaseFragment {

    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.rlviewgroup)
    public RelativeLayout viewgroup;
    /**
     * Holds the OtherUserInfoTrends entries added from reqParam.trendsList in initView.
     */
    public BaseRecyclerAdapter<OtherUserInfoTrends> adapter;

    public List<PhotoModel> photoList = new ArrayList<>();
    public Unbinder unbinder;
    public OtherUserInfoReqParam reqParam;
    public MyViewPager viewPager;
    public int position;
    public ImageView emptyImage;
    public TextView emptyText;
    public View emptyView;
    public View contentView;


    public OtherUserInfoTrendFormiliao() {
    }

    /**
     * Param and position go both into fields and into the arguments; only the pager is lost on
     * recreation and is then recovered from the container.
     */
    public OtherUserInfoTrendFormiliao(OtherUserInfoReqParam param, MyViewPager viewPager, int position) {
        this.reqParam = param;
        this.viewPager = viewPager;
        this.position = position;
        Bundle args = new Bundle();
        args.putParcelable("param", param);
        args.putInt("position", position);
        setArguments(args);
    }


    @Override
    public void lazyLoad() {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_otheruserinfophoto;
    }

    @Override
    public void initData() {


    }


    @Override
    public void initView() {
        // Replaces the icon and text of the EasyRecyclerView's own empty view, which showEmpty
        // reveals.
        emptyView = easyrectclerviewPhoto.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.recycleview_giftsenpty);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("哎呀，这里空空如也~");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrectclerviewPhoto.setLayoutManager(gridLayoutManager);
        // The three here must match the span count of the grid layout manager above.
        easyrectclerviewPhoto.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        adapter = new BaseRecyclerAdapter<OtherUserInfoTrends>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new TrendsViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is ignored: every cell opens the same trends screen for
                // reqParam.userid.
                Navigator.openUserTrends(reqParam.userid, getContext());
            }
        });

        easyrectclerviewPhoto.setAdapter(adapter);
        // A null param, null trendsList or an empty list all fall to showEmpty; either way
        // contentView is registered under position and the pager refreshes that position.
        if (reqParam != null && reqParam.trendsList != null && reqParam.trendsList.size() > 0) {
            adapter.addAll(reqParam.trendsList);
            easyrectclerviewPhoto.showContent();
            viewPager.setObjectForPosition(contentView, position);
            viewPager.refreshForPosition(position);
        } else {
            easyrectclerviewPhoto.showEmpty();
            viewPager.setObjectForPosition(contentView, position);
            viewPager.refreshForPosition(position);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Still null only when the fragment was made by the empty constructor; then the container
        // must be a MyViewPager for the cast to succeed, and param and position come from the
        // arguments.
        if (viewPager == null) {
            viewPager = (MyViewPager) container;
            reqParam = getArguments().getParcelable("param");
            position = getArguments().getInt("position");
        }
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the base class's view and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        // The pager is given contentView under position here as well as in initView.
        viewPager.setObjectForPosition(contentView, this.position);
        Logger.logDebug("onCreateView" + OtherUserInfoTrendFormiliao.class.getName() + "====" + this.toString());

        return contentView;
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
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder exists only once onCreateView has bound the views, so this step depends on it.
        unbinder.unbind();
        Logger.logDebug("onDestroyView" + OtherUserInfoTrendFormiliao.class.getName() + "====" + this.toString());
    }


    /**
     * Grid cell for one trend, inflated from item_otheruserinfophoformiliao; roundimageview is
     * found with findView in the constructor.
     */
    public class TrendsViewHolder extends BaseViewHolder2<OtherUserInfoTrends> {
        @BindView(R.id.roundimageview)
        public ImageView roundimageview;


        public TrendsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfophoformiliao);
            roundimageview = (ImageView) findView(R.id.roundimageview);
        }


        @Override
        public void bind(OtherUserInfoTrends model) {

            // No "more" marker is handled here; converurl is loaded when non-null, otherwise url,
            // with memory cache skipped, full disk caching, high priority and the head_default
            // placeholder.
            if (model.converurl != null) {
                Glide.with(getContext())
                        .load(model.converurl)//加载网络图片
                        .skipMemoryCache(true)//不缓存到内存
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存到本地
                        .priority(Priority.HIGH)//优先级
                        .placeholder(R.drawable.head_default)//占位图
                        .into(roundimageview);//显示加载后的图片
            } else {
                Glide.with(getContext())
                        .load(model.url)//加载网络图片
                        .skipMemoryCache(true)//不缓存到内存
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存到本地
                        .priority(Priority.HIGH)//优先级
                        .placeholder(R.drawable.head_default)//占位图
                        .into(roundimageview);//显示加载后的图片
            }

        }
    }


}
