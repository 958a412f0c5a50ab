/*
 * Walks from the me tab's video price row to the price screen and checks that screen's video page.
 * The screen is built with Robolectric from the Intent the tap started. The page asks the price
 * settings with type video and lists three tiers. Tapping row 1 posts videoprice 40 to
 * update_user_info and stores it in UserSession. Tapping row 2 shows the refusal toast and leaves
 * the stored price at 40.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Intent;

import com.mm.michat.home.ui.activity.SetUserPriceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import unnamed.UserSession;

import static org.junit.Assert.assertEquals;

/**
 * Setting my video call price: the "me" tab opens the price screen on the video page, which lists
 * the backend's price tiers; a tier I may take is saved to my profile, one I may not is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SetUserPriceFragmentTest {
    HomeHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aTierChosenOnTheVideoPageBecomesMyVideoPrice() throws Exception {
        host = new HomeHost();
        host.startHome();
        PersonalFragment2 me = host.tab("me");
        me.llVideopricesetting.performClick();
        // nextActivity gives the Intent that the tap started. The activity is not run, so the test
        // builds it from that Intent below.
        Intent open = host.nextActivity();
        assertEquals("video", open.getStringExtra("type"));

        SetUserPriceActivity prices = Robolectric.buildActivity(SetUserPriceActivity.class, open).setup().get();
        HomeHost.settle(1000);
        // The price screen is a pager of fragments, and the current item is the page opened for
        // the type extra. Indexing fragments with it therefore yields the video page, as the next
        // assertion confirms.
        SetUserPriceFragment video = (SetUserPriceFragment) prices.fragments.get(prices.vpPricecontent.getCurrentItem());
        assertEquals("video", video.type);
        assertEquals("video", host.backend.lastRequest("/user/get_price_setting.php").fields.get("type"));
        assertEquals(3, video.adapter.getItemCount());

        HomeHost.row(video.easyrectclerview.getRecyclerView(), 1).itemView.performClick();
        HomeHost.settle(500);

        assertEquals("40", host.backend.lastRequest("/user/update_user_info.php").fields.get("videoprice"));
        assertEquals("40", UserSession.getVideoPrice());

        HomeHost.row(video.easyrectclerview.getRecyclerView(), 2).itemView.performClick();
        HomeHost.settle(500);
        // The stored price is still 40 after the refusal, so a refused tier leaves the earlier
        // choice in place.
        assertEquals("平均通话时长不足，无法设置该阶段价格", com.mm.michat.home.HomeScreens.lastToast());
        assertEquals("40", UserSession.getVideoPrice());
    }
}
