package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.widget.MyViewPager;

import unnamed.Logger;

/**
 * The lint check is suppressed because the app builds it with a pager and position. The position
 * is kept in the arguments, so the system can recreate it through the empty constructor; the pager
 * is then the container the view is added to again.
 */
@SuppressLint("ValidFragment")
public class text1fragment extends Fragment {
    Unbinder unbinder;
    private MyViewPager viewPager;
    private int position;

    public text1fragment() {
    }

    public text1fragment(MyViewPager viewPager, int p) {
        this.viewPager = viewPager;
        this.position = p;
        Bundle args = new Bundle();
        args.putInt("position", p);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otheruserinfo, null);
        unbinder = ButterKnife.bind(this, view);
        if (viewPager == null) {
            viewPager = (MyViewPager) container;
            position = getArguments().getInt("position");
        }
        // The inflated view is handed to the pager under the position fixed at construction, once
        // per view creation.
        viewPager.setObjectForPosition(view, position);
        Logger.logDebug((Object) ("onCreateView" + text1fragment.class.getName() + "====" + this.toString()));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Logger.logDebug((Object) ("onDestroyView" + text1fragment.class.getName() + "====" + this.toString()));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
