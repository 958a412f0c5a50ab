/*
 * Shows the current user's backpack gifts in a four-column grid. When lazyLoad runs, it requests
 * the gift list for the supremeKnapsackKey and the user id, showing a progress state until either
 * callback returns. On success, setGiftData picks the "背包" entry from allgifts, copies it into
 * giftList and attaches the adapter that initView prepared. onCreateView binds views with
 * ButterKnife, and onDestroy unbinds them, which is why the callbacks check recycler_view for
 * null.
 */
package com.mm.michat.personal.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.activity.GiftShopActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.GiftApi;
import unnamed.GridSpacingItemDecoration;
import unnamed.HttpCallback2;
import unnamed.Logger;
import unnamed.UserSession;

public class FragmentKnapsackGift extends MichatBaseFragment {

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Set in onCreateView. onDestroy unbinds inside a try, so an exception there is only printed.
     */
    public Unbinder unbinder;
    /**
     * Holds the most recently loaded backpack list; it is cleared before each refill.
     */
    public List<GiftsListsInfo.GiftBean> giftList = new ArrayList<>();
    public BaseRecyclerAdapter<GiftsListsInfo.GiftBean> adapter;


    @Override
    public int getContentView() {
        return R.layout.fragment_myknapsack_gift;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is empty, so super.setUserVisibleHint is not called from here, and
     * getUserVisibleHint below returns whatever the superclass holds.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }


    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void lazyLoad() {
        loadKnapsackGifts();
    }

    public void loadKnapsackGifts() {
        recycler_view.showProgress();
        // showRecycler() is called on both the success and the failure path, so it always follows
        // the showProgress() above.
        new GiftApi().getGiftList("0", AppConstants.supremeKnapsackKey, UserSession.getUserid(), "", "", new HttpCallback2<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                // ButterKnife's unbind clears the bound field, so a response that arrives after
                // onDestroy returns here without touching any view.
                if (recycler_view == null) {
                    return;
                }
                recycler_view.showRecycler();
                setGiftData(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (recycler_view == null) {
                    return;
                }
                recycler_view.showRecycler();
            }
        });
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter starts empty. Each cell reuses GiftShopActivity's gift view holder with the
        // knapsack item layout.
        adapter = new BaseRecyclerAdapter<GiftsListsInfo.GiftBean>(getContext()) {
            @Override
            public BaseViewHolder2 createItemViewHolder(ViewGroup parent, int viewType) {
                return new GiftShopActivity.GiftGridFragment.GiftInfoViewHolder(parent, R.layout.item_giftshop_knapsack);
            }
        };
        recycler_view.setLayoutManager(new GridLayoutManager(getContext(),4));
        // The grid's column count, 4, matches the 4 passed to the spacing decoration, so the
        // spacing lines up with the columns.
        recycler_view.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void setGiftData(GiftsListsInfo data) {
        if (data != null) {
            LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> gifts = data.allgifts;
            if (gifts != null && gifts.size() > 0) {
                try {
                    for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : data.allgifts.entrySet()) {
                        // A null key would throw here; the catch below logs it. An entry whose
                        // list is empty or null is skipped, so the grid keeps whatever it showed
                        // before.
                        if (entry.getKey().equals("背包")) {
                            List<GiftsListsInfo.GiftBean> list = entry.getValue();
                            if (list != null && list.size() > 0) {
                                giftList.clear();
                                giftList.addAll(entry.getValue());
                                adapter.addAll(giftList);
                                // The adapter is attached only here, so until a non-empty backpack
                                // list arrives the recycler has no adapter and shows no items.
                                recycler_view.setAdapter(adapter);
                                break;
                            }
                        }
                    }
                }catch (Exception e){
                    Logger.logError("setGiftData e="+e.toString());
                }
            }
        }
    }

}
