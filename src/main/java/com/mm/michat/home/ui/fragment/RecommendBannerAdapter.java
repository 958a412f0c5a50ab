/*
 * Adapter that turns each UserlistInfo row into one of four holder kinds, chosen by the row's
 * itemtype string. onCreateViewHolder reads the owning RecommendFragment through its static
 * accessors, so the fragment must already hold its request tab, menu type and ad-layout list
 * before any row is bound.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.view.ViewGroup;

import com.mm.michat.home.adapter.LiveAdInfoViewHolder;
import com.mm.michat.home.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.home.entity.AdBaseBean;
import com.mm.michat.home.entity.UserlistInfo;

import unnamed.AdHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.OnlineUserViewHolder;

public class RecommendBannerAdapter extends BaseRecyclerAdapter<UserlistInfo> {
    private final RecommendFragment owner;

    public RecommendBannerAdapter(RecommendFragment fragment, Context context) {
        super(context);
        this.owner=fragment;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The new holder's ad layout joins the owner's shared list, so the fragment's
            // visibility dispatch can switch that banner on and off.
            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent, owner);
            RecommendFragment.getAdLayouts(owner).add(adInfoViewHolder.getAdLayout());
            return adInfoViewHolder;
        } else if (viewType == 2) {
            return new LiveAdListInfoViewHolder(parent);
        } else if (viewType == 3) {
           // Each type-3 holder replaces the owner's stored AdHolder; the fragment later fills
           // whichever one was stored last.
           RecommendFragment.setAdHolder(owner,new AdHolder(parent, RecommendFragment.getReqParam(owner).tab));
            return RecommendFragment.getAdHolder(owner);
        } else {
            return new OnlineUserViewHolder(parent, RecommendFragment.getMenuType(owner));
        }
    }

    @Override
    public int getViewType(int position) {

        // itemtype "1", "2" and "3" give view types 1, 2 and 3, and any other value gives 0; every
        // item needs a non-null itemtype.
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
