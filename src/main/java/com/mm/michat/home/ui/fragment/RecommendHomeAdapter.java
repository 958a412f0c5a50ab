/*
 * Adapter that maps UserlistInfo rows to one of four holders by the row's itemtype string. It
 * reads and writes the owning RecommendFragment through its static accessors, so the fragment's
 * ad-layout list, request tab and activity must be ready when rows are created.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.view.ViewGroup;

import com.mm.michat.home.adapter.HomeRecommendAdapter;
import com.mm.michat.home.adapter.LiveAdInfoViewHolder;
import com.mm.michat.home.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.home.entity.AdBaseBean;
import com.mm.michat.home.entity.UserlistInfo;

import unnamed.AdHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;

public class RecommendHomeAdapter extends BaseRecyclerAdapter<UserlistInfo> {
    private final RecommendFragment owner;

    public RecommendHomeAdapter(RecommendFragment owner2, Context context) {
        super(context);
        this.owner=owner2;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent, owner);
            // The ad layout joins the owner's shared list so the fragment's visibility dispatch
            // reaches it.
            RecommendFragment.getAdLayouts(owner).add(adInfoViewHolder.getAdLayout());
            return adInfoViewHolder;
        } else if (viewType == 2) {
            return new LiveAdListInfoViewHolder(parent);
        } else if (viewType == 3) {
            // Each type-3 holder replaces the owner's stored AdHolder, and the fragment later
            // fills whichever one was stored last.
            RecommendFragment.setAdHolder(owner,new AdHolder(parent, RecommendFragment.getReqParam(owner).tab));
            return RecommendFragment.getAdHolder(owner);
        } else {
            // Any other itemtype uses HomeRecommendAdapter built with the owner's activity, so the
            // fragment must be attached.
            return new HomeRecommendAdapter(parent, owner.getActivity());
        }
    }

    @Override
    public int getViewType(int position) {
        // "1", "2" and "3" give view types 1 to 3 and any other value gives 0; itemtype must be
        // non-null.
        AdBaseBean userlistInfo = getItem(position);
        if (userlistInfo.itemtype.equals("1")) {
            return 1;
        } else if (userlistInfo.itemtype.equals("2")) {
            return 2;
        } else if (userlistInfo.itemtype.equals("3")) {
            return 3;
        } else {
            return 0;
        }

    }
}
