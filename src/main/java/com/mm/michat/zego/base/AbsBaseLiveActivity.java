package com.mm.michat.zego.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.faceunity.nama.FURenderer;
import com.mm.framework.base.BaseHintActivity;

import unnamed.ActivityTaskManager;
import unnamed.Logger;

/**
 * Base of the live room activity. onCreate runs the steps the room pages fill in, in this order:
 * read the intent, prepare data, show the layout, set up and bind the views, finish them, start
 * the business (log in to the room and play or publish). Also holds the beauty renderer and the
 * state of the room pager (which page is current and whether the room fragment is added). While it
 * lives the room is one of the app's open screens (ActivityTaskManager), as the other screens are.
 * It is a BaseHintActivity, the host the app's fragments (MichatBaseFragment, e.g. the turntable's
 * pages) take.
 */
public abstract class AbsBaseLiveActivity extends BaseHintActivity {
    public FURenderer fuRenderer;

    public FragmentManager fragmentManager;
    public boolean fragmentAdded = false;
    /**
     * Page the room container was last attached to; -1 until the first page is shown.
     */
    public int lastPageIndex = -1;
    public int currentPageIndex = 0;
    public int pageIndex = 0;
    public int pageOffset = 0;
    public boolean slideEnabled = false;
    /**
     * 0 portrait, 1 landscape, 2 sensor portrait, other values sensor landscape.
     */
    public int orientationMode = 0;

    public String mixStreamId;
    public String mixStreamPrefix = "mix-";
    public boolean useGeneratedStreamId = false;

    public boolean audienceLinkEnded = false;
    public boolean panelOpen = false;
    /**
     * Lowest PK scores shown for this side and the other.
     */
    public int pkPrizeMin = 0;
    public int otherPkPrizeMin = 0;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTaskManager.getInstance().pushActivity(this);
        readIntentData(savedInstanceState);
        initData(savedInstanceState);
        setContentView(getLayoutId());
        initView(savedInstanceState);
        bindViews(savedInstanceState);
        initViews(savedInstanceState);
        afterInitViews(savedInstanceState);
        doBusiness(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTaskManager.getInstance().removeActivity(this);
    }

    public void readIntentData(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void bindViews(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void afterInitViews(Bundle savedInstanceState) {
    }

    public void doBusiness(Bundle savedInstanceState) {
    }

    /**
     * Logs in to the live room as anchor or as viewer.
     */
    public abstract void loginRoom(boolean anchor);

    /**
     * Shows the room at index of the room list.
     */
    public abstract void switchRoom(int index);

    /**
     * A line of the stream log (publishing, playing, streams added and deleted, calls).
     */
    public void onStreamEvent(String message) {
        Logger.logInfoWithTag("LiveStream", message);
    }
}
