/*
 * Shows a list of gifts in a four-column grid and reports a tapped gift to the host activity.
 * newInstance puts the list into the arguments bundle, and initView reads it back and hands it to
 * a BaseRecyclerAdapter whose rows are GiftInfoViewHolder instances. Each holder's bind fills the
 * icon, badge, name and price for one gift. A click looks up the gift at the clicked position and
 * passes it to the OnGiftSelectedListener that onAttach takes from the activity.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.GridSpacingItemDecoration;
import com.bumptech.glide.Glide;
import unnamed.StringUtils2;

public class ChooseGiftGridFragment extends MichatBaseFragment {

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    public List<GiftsListsInfo.GiftBean> gifts;
    public BaseRecyclerAdapter<GiftsListsInfo.GiftBean> adapter;
    public OnGiftSelectedListener giftSelectedListener;

    @Override
    public int getContentView() {
        return R.layout.fragment_gift_list;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Fails with a NullPointerException unless the fragment was created through newInstance,
        // since getArguments() is otherwise null.
        gifts = this.getArguments().getParcelableArrayList("giftlist");
        adapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getActivity()) {
            @Override
            public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftInfoViewHolder(parent);
            }
        };

        adapter.setData(gifts);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's data, which is the same list read from the
                // arguments.
                giftSelectedListener.onGiftSelected(adapter.getData().get(position));
            }

        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnGiftSelectedListener or this cast throws
        // ClassCastException; onAttach runs before the view exists, so the listener is in place
        // before any click.
        giftSelectedListener = (OnGiftSelectedListener) getActivity();
    }

    public static ChooseGiftGridFragment newInstance(List<GiftsListsInfo.GiftBean> gifts) {
        Bundle args = new Bundle();
        ChooseGiftGridFragment fragment = new ChooseGiftGridFragment();
        // The list passed in must be an ArrayList of Parcelable gifts, otherwise this cast throws
        // ClassCastException.
        args.putParcelableArrayList("giftlist", (ArrayList<? extends Parcelable>) gifts);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnGiftSelectedListener {
        void onGiftSelected(GiftsListsInfo.GiftBean gift);
    }

    /**
     * Row view for one gift, refilled by bind each time the adapter assigns it a gift.
     */
    public static class GiftInfoViewHolder extends BaseViewHolder2<GiftsListsInfo.GiftBean> {


        @BindView(R.id.iv_gift)
        public ImageView ivGift = (ImageView) findView(R.id.iv_gift);
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift = (ImageView) findView(R.id.iv_newgift);
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname = (TextView) findView(R.id.tv_giftname);
        @BindView(R.id.tv_giftprice)
        public TextView tvGiftprice = (TextView) findView(R.id.tv_giftprice);

        public GiftInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_giftchose);
        }

        @Override
        public void bind(GiftsListsInfo.GiftBean bean) {
            super.bind(bean);

            // An empty or unrecognised mark hides the badge; a known mark shows it.
            if (!StringUtils2.isEmpty(bean.mark)) {
                ivNewgift.setVisibility(View.VISIBLE);
                if (bean.mark.equals("new")) {
                    ivNewgift.setImageResource(R.drawable.ic_gift_new);
                } else if (bean.mark.equals("hot")) {
                    ivNewgift.setImageResource(R.drawable.ic_gift_hot);
                } else if (bean.mark.equals("sale")) {
                    ivNewgift.setImageResource(R.drawable.ic_gift_sale);
                } else if (bean.mark.equals("custom")) {
                    ivNewgift.setImageResource(R.drawable.ic_gift_custom);
                } else {
                    ivNewgift.setVisibility(View.GONE);
                }
            } else {
                ivNewgift.setVisibility(View.GONE);
            }
            // Empty name or price clears the text view.
            if (!StringUtils2.isEmpty(bean.name)) {
                tvGiftname.setText(bean.name);
            } else {
                tvGiftname.setText("");
            }
            if (!StringUtils2.isEmpty(bean.price)) {
                tvGiftprice.setText(bean.price);
            } else {
                tvGiftprice.setText("");
            }
            if (!StringUtils2.isEmpty(bean.url)) {
                // Memory caching is skipped and the source data is cached on disk; a failed load
                // shows the empty-gift image.
                Glide.with(getContext()).load(bean.url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .error(R.mipmap.recycleview_giftsenpty)
                        .into(ivGift);
            } else {
                // Clearing cancels any load still pending from an earlier gift, so it cannot land
                // on this reused row.
                Glide.clear(ivGift);
                ivGift.setImageDrawable(null);
            }
        }
    }
}
