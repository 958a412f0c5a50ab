/*
 * Sets a two-page ViewPager whose pages are LiveLabelFragment instances created by class name.
 * Each page gets its type from TYPES and the same "label" argument. The two tabs jump to pages 0
 * and 1.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mm.michat.R;

import java.io.Serializable;

/**
 * The anchor's live labels in two pages, the recently used ones and all of them. Each page is the
 * room's LiveLabelFragment ("recent" or "all") over the labels given in "label".
 */
public class LiveLabelDialog extends BaseDialogFragment {
    /**
     * The order fixes the page index: 0 is "recent" and 1 is "all", which the tab clicks below
     * rely on.
     */
    public static final String[] TYPES = {"recent", "all"};

    @Override
    public int getLayoutResId() {
        return R.layout.live_label_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once and shared by both pages; null when there are no arguments or the key is
        // absent.
        final Serializable label = getArguments() == null ? null : getArguments().getSerializable("label");
        final ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager ties the page fragments to this dialog's lifecycle.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for a position that has no fragment yet,
                // so each page is built with its own new Bundle.
                Bundle args = new Bundle();
                args.putString("type", TYPES[position]);
                args.putSerializable("label", label);
                // Created by reflection from the class name, so that class needs a public
                // no-argument constructor.
                return Fragment.instantiate(context, "com.mm.michat.zego.fragment.LiveLabelFragment", args);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }
        });
        view.findViewById(R.id.tv_recent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 matches TYPES[0].
                viewPager.setCurrentItem(0);
            }
        });
        view.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 matches TYPES[1].
                viewPager.setCurrentItem(1);
            }
        });
    }
}
