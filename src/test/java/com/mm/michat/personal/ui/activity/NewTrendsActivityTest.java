/*
 * Opens a user's trend list through Navigator.openUserTrends, in three situations. For another
 * user, it checks the list, the title and the hidden publish button. For the current user, one
 * backend fills the list; that backend is then replaced by one that fails, and the list must still
 * appear. Finally, a share dialog opened on a row must be gone after the activity is recreated.
 * The trend rows are read through the adapter's getAllData rather than through laid-out views.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.model.TrendsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.Collections;

import backend.BackendServer;
import unnamed.BaseRecyclerAdapter;
import unnamed.Navigator;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * A user's trends: the list shows the backend's trends of that user, with no publish button when
 * the user is someone else. My own trends are kept, and shown from there when the backend fails.
 * A trend's share menu left open when the screen is rebuilt is closed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewTrendsActivityTest {

    @Test
    public void usersTrendsAreListed() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeScreens.startApp();
            // 200002 is not the session user, so the screen is in the other-user mode.
            NewTrendsActivity trends = PersonalScreens.route(NewTrendsActivity.class, from -> Navigator.openUserTrends("200002", from));
            // The adapter is cast to BaseRecyclerAdapter so its data list can be read.
            BaseRecyclerAdapter<?> list = (BaseRecyclerAdapter<?>) trends.easyrecyclerview.getAdapter();
            PersonalScreens.waitFor(() -> list.getAllData().size() == 2, 5000);

            assertEquals("200002", backend.lastRequest("/trends/get_trends_byuser.php").fields.get("userid"));
            assertEquals("新买的相机", ((TrendsModel) list.getAllData().get(1)).title);
            assertEquals("动态", trends.tvCentertitle.getText().toString());
            // In the other-user mode the title is 动态 and the publish button is GONE; the
            // own-trends test expects 个人动态 instead.
            assertEquals(View.GONE, trends.arbAddtrends.getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void myTrendsComeFromTheCacheWhenTheBackendFails() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeScreens.startApp();
            NewTrendsActivity online = PersonalScreens.route(NewTrendsActivity.class, from -> Navigator.openUserTrends(UserSession.getUserid(), from));
            BaseRecyclerAdapter<?> first = (BaseRecyclerAdapter<?>) online.easyrecyclerview.getAdapter();
            // This first pass, with a working backend, is what leaves my trends stored for the
            // offline pass.
            PersonalScreens.waitFor(() -> first.getAllData().size() == 2, 5000);
            assertEquals("个人动态", online.tvCentertitle.getText().toString());
        } finally {
            // The working backend is stopped before the failing one starts, so the second screen
            // cannot reach the canned data.
            backend.stop();
        }
        // errno 1 makes the trend request fail, so any list shown afterwards has to come from what
        // was stored.
        BackendServer failing = BackendHost.start(Collections.singletonMap("trends/get_trends_byuser.php", "{\"errno\":1,\"content\":\"服务繁忙\"}"));
        try {
            NewTrendsActivity offline = PersonalScreens.route(NewTrendsActivity.class, from -> Navigator.openUserTrends(UserSession.getUserid(), from));
            BaseRecyclerAdapter<?> list = (BaseRecyclerAdapter<?>) offline.easyrecyclerview.getAdapter();
            PersonalScreens.waitFor(() -> list.getAllData().size() == 2, 5000);

            // The request is still sent with my id, showing the list was shown despite a failed
            // call rather than instead of one.
            assertEquals(UserSession.getUserid(), failing.lastRequest("/trends/get_trends_byuser.php").fields.get("userid"));
            // The first stored trend is 第一次潜水, carried over from the first backend's data.
            assertEquals("第一次潜水", ((TrendsModel) list.getAllData().get(0)).title);
        } finally {
            failing.stop();
        }
    }

    @Test
    public void aTrendsShareMenuIsClosedWhenTheScreenIsRebuilt() throws Exception {
        // One trend with no pictures and an empty share object is enough to produce a row with a
        // more button.
        BackendServer backend = BackendHost.start(Collections.singletonMap("trends/get_trends_byuser.php",
                "{\"errno\":0,\"content\":\"\",\"data\":[{\"trendid\":\"t2001\",\"userid\":\"200002\",\"title\":\"第一次潜水\",\"isvideo\":\"0\",\"pictures\":[],\"share\":{}}]}"));
        try {
            HomeScreens.startApp();
            NewTrendsActivity trends = PersonalScreens.route(NewTrendsActivity.class, from -> Navigator.openUserTrends("200002", from));
            BaseRecyclerAdapter<?> list = (BaseRecyclerAdapter<?>) trends.easyrecyclerview.getAdapter();
            PersonalScreens.waitFor(() -> list.getAllData().size() == 1, 5000);
            // A row is created and bound by hand for position 0 rather than waiting for layout.
            // The cast assumes this trend's view type maps to UserTrendsPhotoViewHolder.
            UserTrendsPhotoViewHolder row = (UserTrendsPhotoViewHolder) list.createViewHolder(trends.easyrecyclerview.getRecyclerView(), list.getItemViewType(0));
            list.bindViewHolder(row, 0);
            row.ivMore.performClick();
            // Fixed 300 ms pause so the dialog's fragment transaction can commit before the lookup
            // by its simple class name.
            PersonalScreens.waitFor(() -> false, 300);
            assertNotNull(trends.getSupportFragmentManager().findFragmentByTag(TrendShareNewBottomDialog.class.getSimpleName()));

            trends.recreate();
            // recreate produces a new instance, so the test waits until the application's current
            // activity is no longer the old one.
            PersonalScreens.waitFor(() -> MiChatApplication.currentActivity.get() != trends, 2000);
            NewTrendsActivity rebuilt = (NewTrendsActivity) MiChatApplication.currentActivity.get();
            // The rebuilt screen's fragment manager must hold no share dialog.
            assertNull(rebuilt.getSupportFragmentManager().findFragmentByTag(TrendShareNewBottomDialog.class.getSimpleName()));
        } finally {
            backend.stop();
        }
    }
}
