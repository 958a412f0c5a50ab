/*
 * Tests the trends tab, NewHallFragment, under Robolectric. start() runs a HomeHost with default
 * answers, host.tab("trends") opens the tab, and the first of its tabFragments is the
 * newest-trends list. Rows are built straight from that list's adapter. Likes and follows are
 * checked both at the backend, through host.backend.lastRequest, and in the row's own views. The
 * ad test replaces the host with one whose hall menu carries an ad url, and drives the web view's
 * client through Robolectric shadows.
 */
package com.mm.michat.home.ui.fragment;

import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trends tab: the backend's newest trends, liked and followed from their rows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewHallFragmentTest {
    HomeHost host;

    @Before
    public void start() throws Exception {
        host = new HomeHost();
        host.startHome();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void trendsAreListedLikedAndFollowedFromTheirRows() throws Exception {
        NewHallFragment hall = host.tab("trends");
        NewTrendsListFragment list = (NewTrendsListFragment) hall.tabFragments.get(0);

        // The list asks the backend for the "new" trends, and the default answer holds two of
        // them.
        assertEquals("new", host.backend.lastRequest("/trends/get_theme_trends.php").fields.get("type"));
        assertEquals(2, list.adapter.getAllData().size());
        // A fresh holder from the adapter, bound to item 0, avoids depending on which rows the
        // RecyclerView has laid out.
        UserTrendsPhotoViewHolder2 row = (UserTrendsPhotoViewHolder2) list.adapter.createViewHolder(new FrameLayout(list.getContext()), list.adapter.getItemViewType(0));
        list.adapter.bindViewHolder(row, 0);
        assertNotNull(HomeHost.findText(row.itemView, "小雨"));

        row.layoutEvaluationok.performClick();
        HomeHost.settle(500);
        assertEquals("t1001", host.backend.lastRequest("/trends/praise_trend.php").fields.get("trendid"));
        // The like is sent for trend t1001, and the row's count should read 13 once the answer is
        // settled.
        assertEquals("13", row.tvEvaluationok.getText().toString());

        row.llFollow.performClick();
        HomeHost.settle(500);
        assertEquals("200002", host.backend.lastRequest("/friend/follow.php").fields.get("userid"));
        assertEquals("已关注", row.tvFollow.getText().toString());
    }

    @Test
    public void aLinkTappedInTheAdOpensInTheAdView() throws Exception {
        host.stop();
        String ad = "http://127.0.0.1/ad.html";
        // The trends menu entry carries an ad height and an ad url, with a single "new" sub-menu.
        host = new HomeHost(Collections.singletonMap("setting/get_sys_param.php", HomeScreens.sysParamsWith("hallmenu",
                "[{\"type\": \"trends\", \"titlename\": \"动态\", \"adheight\": \"100\", \"adurl\": \"" + ad + "\","
                        + " \"summenu\": [{\"type\": \"new\", \"name\": \"最新\"}]}]")));
        host.startHome();
        NewHallFragment hall = host.tab("trends");
        assertEquals(ad, shadowOf(hall.webview).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, hall.webview.getSettings().getMixedContentMode());

        // Returning true means the client handled the link itself. It loads the link in the same
        // web view and adds the user-id header for the app's host.
        assertTrue(shadowOf(hall.webview).getWebViewClient().shouldOverrideUrlLoading(hall.webview, "http://127.0.0.1/link.html"));
        assertEquals("http://127.0.0.1/link.html", shadowOf(hall.webview).getLastLoadedUrl());
        assertNotNull(shadowOf(hall.webview).getLastAdditionalHttpHeaders().get("X-API-USERID"));

        // the user's id and password go to the app's own host only
        assertTrue(shadowOf(hall.webview).getWebViewClient().shouldOverrideUrlLoading(hall.webview, "http://ads.example/link.html"));
        assertEquals("http://ads.example/link.html", shadowOf(hall.webview).getLastLoadedUrl());
        assertNull(shadowOf(hall.webview).getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));
    }
}
