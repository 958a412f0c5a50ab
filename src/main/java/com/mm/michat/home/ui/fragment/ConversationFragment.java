/*
 * Builds the message tab: it sizes a status-bar spacer to the height given to newInstance, then
 * hosts one SessionListFragment in a child container.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

/**
 * The home screen's "message" tab: a title under the status bar, and the conversation list
 * (SessionListFragment) below it.
 */
public class ConversationFragment extends MichatBaseFragment {
    public static final String TITLE_KEY = "title";

    public static ConversationFragment newInstance(SysParamBean sysParamBean, int statusBarHeight) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, sysParamBean);
        // initView reads this height back under the same key, so the fragment must be created
        // through newInstance.
        args.putInt("STATUS_HIGH", statusBarHeight);
        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_conversation;
    }

    @Override
    public void initView() {
        View statusBar = findViewById(R.id.iv_statusbg);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getArguments().getInt("STATUS_HIGH")));
        // A fragment already in the container, such as one the child manager restored, is kept, so
        // running initView again does not add a second session list.
        if (getChildFragmentManager().findFragmentById(R.id.fl_sessionlist) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_sessionlist, new SessionListFragment())
                    .commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
    }
}
