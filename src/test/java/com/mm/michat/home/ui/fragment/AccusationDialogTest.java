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

/**
 * Reporting a trend from its row in the trends tab: the row's more menu opens the report dialog,
 * and the reason chosen is sent to the backend with the trend and its author.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccusationDialogTest {
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aTrendIsReportedWithTheChosenReason() throws Exception {
        host = new HomeHost();
        host.startHome();
        NewHallFragment hall = host.tab("trends");
        NewTrendsListFragment list = (NewTrendsListFragment) hall.tabFragments.get(0);
        UserTrendsPhotoViewHolder2 row = (UserTrendsPhotoViewHolder2) list.adapter.createViewHolder(new FrameLayout(list.getContext()), list.adapter.getItemViewType(0));
        list.adapter.bindViewHolder(row, 0);

        row.ivMore.performClick();
        HomeScreens.tapInDialog("举报");
        HomeHost.settle(300);
        AccusationDialog report = (AccusationDialog) list.getChildFragmentManager()
                .findFragmentByTag(AccusationDialog.class.getSimpleName());
        report.saorao.performClick();
        report.commit.performClick();
        HomeHost.settle(500);

        assertEquals("200002", host.backend.lastRequest("/user/report_user.php").fields.get("userid"));
        assertEquals("t1001", host.backend.lastRequest("/user/report_user.php").fields.get("title"));
        assertEquals("骚扰", host.backend.lastRequest("/user/report_user.php").fields.get("reason"));
        assertEquals("举报成功", HomeScreens.lastToast());
    }
}
