/*
 * Adapter that maps UserlistInfo rows to a live-ad holder, an ad-list holder or a
 * UserOnlineViewHolder by the row's itemtype string, using the owner fragment's ad-layout list and
 * request tab.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.view.ViewGroup;

import com.mm.michat.home.adapter.LiveAdInfoViewHolder;
import com.mm.michat.home.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.home.entity.AdBaseBean;
import com.mm.michat.home.entity.UserlistInfo;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;
import unnamed.UserOnlineViewHolder;

public class RecommendPlainAdapter extends BaseRecyclerAdapter<UserlistInfo> {
    private final RecommendFragment owner;

    public RecommendPlainAdapter(RecommendFragment fragment, Context context) {
        super(context);
        this.owner=fragment;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent, owner);
            // The new banner layout joins the owner's list so the fragment's visibility dispatch
            // switches it.
            RecommendFragment.getAdLayouts(owner).add(adInfoViewHolder.getAdLayout());
            return adInfoViewHolder;
        } else if (viewType == 2) {
            return new LiveAdListInfoViewHolder(parent);
        } else {
            // Every itemtype other than "1" or "2" gets the user holder built with the owner's
            // current tab.
            return new UserOnlineViewHolder(parent, RecommendFragment.getReqParam(owner).tab);
        }
    }

    @Override
    public int getViewType(int position) {
        // "1" gives 1, "2" gives 2 and anything else gives 0; each item needs a non-null itemtype.
        AdBaseBean userlistInfo = getItem(position);
        if (userlistInfo.itemtype.equals("1")) {
            return 1;
        } else if (userlistInfo.itemtype.equals("2")) {
            return 2;
        } else {
            return 0;
        }

    }
}
