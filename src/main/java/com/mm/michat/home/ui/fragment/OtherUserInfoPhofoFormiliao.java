/*
 * Shows one page of a user's profile pager as a three-column grid of that user's photos, taken
 * from the request param rather than loaded here, with an empty-state image and text when there
 * are none. When the fragment was built through the empty constructor, onCreateView restores the
 * pager, param and position before binding views onto the base class's view. initView sets up
 * grid, adapter and clicks, fills the adapter, then registers contentView with the pager under
 * position and refreshes that position in both outcomes. Tapping a cell opens the photo preview at
 * that index.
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
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.RoundImageView;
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
 * The lint check is suppressed because the app builds it with the user's param, a pager and a
 * position. The param and position are kept in the arguments, so the system can recreate it
 * through the empty constructor; the pager is then the container the view is added to again.
 */
@SuppressLint("ValidFragment")
public class OtherUserInfoPhofoFormiliao extends MichatBaseFragment {

    @BindView(R.id.easyrectclerview_photo)
    public EasyRecyclerView easyrectclerviewPhoto;
    @BindView(R.id.rlviewgroup)
    public RelativeLayout viewgroup;
    /**
     * Created in initView; its items are the entries of reqParam.photosList, in the order of that
     * list.
     */
    public BaseRecyclerAdapter<PhotoModel> adapter;

    public List<PhotoModel> photoList = new ArrayList<>();
    public Unbinder unbinder;
    public OtherUserInfoReqParam reqParam;
    public ImageView emptyImage;
    public TextView emptyText;
    public MyViewPager viewPager;
    public View emptyView;
    public View contentView;
    public int position;


    /**
     * Used when the system recreates the fragment; viewPager then stays null, which onCreateView
     * takes as the signal to read param and position from the arguments.
     */
    public OtherUserInfoPhofoFormiliao() {
    }

    /**
     * Keeps the values in fields and also stores param and position in the arguments; the pager is
     * not stored, so after recreation it comes from the container.
     */
    public OtherUserInfoPhofoFormiliao(OtherUserInfoReqParam param, MyViewPager viewPager, int position) {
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
        // The empty view belongs to the EasyRecyclerView; its icon and text are replaced here so
        // showEmpty displays them.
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
        // The first argument repeats the span count of the layout manager, so the two must change
        // together.
        easyrectclerviewPhoto.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        adapter = new BaseRecyclerAdapter<PhotoModel>(getContext()) {
            @Override
            public BaseViewHolder2 onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new PhotoViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position indexes reqParam.photosList directly, which lines up
                // because the adapter was filled from that same list.
                Navigator.openPhotoPreview(getContext(), reqParam.userid, reqParam.photosList, position, false);
            }
        });
        easyrectclerviewPhoto.setAdapter(adapter);
        // Only a non-null param with a non-null, non-empty photosList shows the grid; a null
        // param, null list or zero photos show the empty view, and both branches then register and
        // refresh the pager position.
        if (reqParam != null && reqParam.photosList != null && reqParam.photosList.size() > 0) {
            adapter.addAll(reqParam.photosList);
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
        // A null pager means the empty constructor was used, so the container is cast to
        // MyViewPager (it must be one, or the cast throws) and param and position are read back
        // from the arguments.
        if (viewPager == null) {
            viewPager = (MyViewPager) container;
            reqParam = getArguments().getParcelable("param");
            position = getArguments().getInt("position");
        }
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, contentView);
        viewPager.setObjectForPosition(contentView, this.position);
        Logger.logDebug("onCreateView" + OtherUserInfoPhofoFormiliao.class.getName() + "====" + this.toString());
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
        // Clears the view bindings made in onCreateView; unbinder is set only there, so this
        // relies on onCreateView having run.
        unbinder.unbind();
        Logger.logDebug("onDestroyView" + OtherUserInfoPhofoFormiliao.class.getName() + "====" + this.toString());
    }


    public class PhotoViewHolder extends BaseViewHolder2<PhotoModel> {
        @BindView(R.id.roundimageview)
        public RoundImageView roundimageview;


        public PhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otheruserinfophoformiliao);
            roundimageview = (RoundImageView) findView(R.id.roundimageview);
        }

        @Override
        public void bind(PhotoModel model) {
            // A "more" marker in url or converurl shows the add-more icon instead of loading an
            // image. url must be non-null because equals is called on it, while converurl is
            // compared from the literal side and may be null.
            if (model.url.equals("more") || "more".equals(model.converurl)) {
                roundimageview.setImageResource(R.drawable.ic_add_more);
            } else {
                // converurl wins when present, otherwise url is loaded; both requests skip the
                // memory cache, cache everything on disk and show head_default until loaded.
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

}
