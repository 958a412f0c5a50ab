/*
 * Adapter that maps UserlistInfo rows to a live-ad holder, an ad-list holder or a recommend holder
 * by the row's itemtype string. It reaches into its owning RecommendFragment for the shared
 * ad-layout list and the activity.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.view.ViewGroup;

import com.mm.michat.home.adapter.HomeRecommendAdapter;
import com.mm.michat.home.adapter.LiveAdInfoViewHolder;
import com.mm.michat.home.adapter.LiveAdListInfoViewHolder;
import com.mm.michat.home.entity.AdBaseBean;
import com.mm.michat.home.entity.UserlistInfo;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder2;

public class RecommendFeedAdapter extends BaseRecyclerAdapter<UserlistInfo> {
    private final RecommendFragment owner;

    public RecommendFeedAdapter(RecommendFragment owner2, Context context) {
        super(context);
        this.owner=owner2;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            LiveAdInfoViewHolder adInfoViewHolder = new LiveAdInfoViewHolder(parent, owner);
            // Registering the ad layout with the owner lets the fragment's visibility dispatch
            // reach this banner.
            RecommendFragment.getAdLayouts(owner).add(adInfoViewHolder.getAdLayout());
            return adInfoViewHolder;
        } else if (viewType == 2) {
            return new LiveAdListInfoViewHolder(parent);
        } else {
            // Any itemtype other than "1" or "2" lands here, and the holder takes the owner's
            // activity, so the fragment must be attached while rows are created.
            return new HomeRecommendAdapter(parent, owner.getActivity());
        }
    }

    @Override
    public int getViewType(int position) {
        // "1" gives 1, "2" gives 2 and anything else gives 0; a null itemtype cannot be compared.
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
