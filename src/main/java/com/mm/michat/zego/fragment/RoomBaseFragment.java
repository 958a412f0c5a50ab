package com.mm.michat.zego.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the live room's pages: inflates the page's layout, binds its views, lets it set them up
 * (initView) and loads its data (initData) once the page is first shown.
 */
public abstract class RoomBaseFragment extends Fragment implements View.OnClickListener {
    public Context mContext;
    /**
     * The host activity while attached, else null.
     */
    public FragmentActivity activity;
    /**
     * The page's view while it exists, else null: late answers check it before touching views.
     */
    public View rootView;
    private Unbinder unbinder;
    private boolean dataLoaded = false;

    protected abstract int getLayoutId();

    /**
     * Sets up the page's views; pages name it initView or initViews.
     */
    protected void initView(View rootView) {
        initViews(rootView);
    }

    public void initViews(View view) {
    }

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            loadData();
        }
    }

    private void loadData() {
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
            onFirstShow();
            lazyLoad();
        }
    }

    /**
     * Hooks run after initData when the page is first shown.
     */
    public void onFirstShow() {
    }

    public void lazyLoad() {
    }

    /**
     * Loads the page again, e.g. when its host asks for fresh data.
     */
    public void reloadData() {
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
        rootView = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
