/*
 * A minimal RoomBaseFragment that inflates fragment_live_simple. Its initView and initData only
 * log their names under the class tag, its click handler does nothing, and newInstance attaches an
 * empty Bundle as the arguments.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mm.michat.R;

public class RoomSimapleFragment extends RoomBaseFragment implements View.OnClickListener {

    public String tag = RoomSimapleFragment.class.getSimpleName();

    public static RoomSimapleFragment newInstance() {
        Bundle bundle = new Bundle();
        RoomSimapleFragment followFragment = new RoomSimapleFragment();
        followFragment.setArguments(bundle);
        return followFragment;
    }


    @Override
    public void initData() {
        Log.i(tag, "initData");
    }


    @Override
    public void initView(View v) {
        Log.i(tag, "initView");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_simple;
    }

    @Override
    public void onClick(View v) {
    }
}
