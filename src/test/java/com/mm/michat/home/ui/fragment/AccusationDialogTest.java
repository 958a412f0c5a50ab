/*
 * Reaches the report dialog as a user does and checks what it sends. A shared helper starts home
 * through HomeHost, opens the trends tab, binds the first trend's row by hand, taps its more
 * button and the report entry, then returns the dialog found by its class-name tag. The host field
 * is created by that helper and stopped after each test, so each test must call the helper first.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.FrameLayout;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Reporting a trend from its row in the trends tab: the row's more menu opens the report dialog,
 * and the reason chosen is sent to the backend with the trend and its author; without a reason
 * the dialog closes and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccusationDialogTest {
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    AccusationDialog reportDialogOfTheFirstTrend() throws Exception {
        host = new HomeHost();
        host.startHome();
        NewHallFragment hall = host.tab("trends");
        NewTrendsListFragment list = (NewTrendsListFragment) hall.tabFragments.get(0);
        // The row is created and bound through the adapter on a throwaway FrameLayout parent
        // rather than taken from a laid-out list; the cast needs position 0's view type to produce
        // a UserTrendsPhotoViewHolder2.
        UserTrendsPhotoViewHolder2 row = (UserTrendsPhotoViewHolder2) list.adapter.createViewHolder(new FrameLayout(list.getContext()), list.adapter.getItemViewType(0));
        list.adapter.bindViewHolder(row, 0);
        row.ivMore.performClick();
        HomeScreens.tapInDialog("举报");
        HomeHost.settle(300);
        // The dialog is looked up in the list fragment's child manager under its simple class
        // name; null here means it was not added there, and the tests fail on first use.
        return (AccusationDialog) list.getChildFragmentManager().findFragmentByTag(AccusationDialog.class.getSimpleName());
    }

    @Test
    public void aTrendIsReportedWithTheChosenReason() throws Exception {
        AccusationDialog report = reportDialogOfTheFirstTrend();
        report.saorao.performClick();
        report.commit.performClick();
        HomeHost.settle(500);

        // All three fields come from one report request: the author's id, the trend id t1001 sent
        // as title, and the chosen reason's text.
        assertEquals("200002", host.backend.lastRequest("/user/report_user.php").fields.get("userid"));
        assertEquals("t1001", host.backend.lastRequest("/user/report_user.php").fields.get("title"));
        assertEquals("骚扰", host.backend.lastRequest("/user/report_user.php").fields.get("reason"));
        assertEquals("举报成功", HomeScreens.lastToast());
    }

    @Test
    public void withoutAReasonNothingIsReported() throws Exception {
        AccusationDialog report = reportDialogOfTheFirstTrend();
        report.commit.performClick();
        HomeHost.settle(500);

        assertNull(host.backend.lastRequest("/user/report_user.php"));
        // A null fragment manager shows the dialog was dismissed rather than left open.
        assertNull(report.getFragmentManager());
    }
}
