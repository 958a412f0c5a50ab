/*
 * Opens user 200002's honor list from the home screen using the backend's stored responses. It
 * checks the request's user id, the lit-medal summary and the medal count, the rules dialog opened
 * from the title bar's right action, and the detail page opened for the second medal.
 */
package com.mm.michat.home.ui.activity;

import com.mm.michat.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A user's honors: the backend's medals and score are shown, the rules open in a dialog, and a
 * tapped medal opens its detail page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherUserHonorsActivityTest {

    @Test
    public void honorsRulesAndDetail() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openHonorList(home, "200002", null);
            OtherUserHonorsActivity honors = HomeScreens.open(OtherUserHonorsActivity.class);

            assertEquals("200002", backend.lastRequest("/user/get_honor_detail.php").fields.get("userid"));
            // The stored response has two medals, one of them lit, which gives the 1/2 in this
            // summary.
            assertEquals("已点亮 1/2 枚勋章", honors.tv_honors_score.getText().toString());
            // Matches the 2 in the summary above.
            assertEquals(2, honors.honorsAdapter.getCount());

            honors.right_1_click();
            // The dialog is found by its heading text inside the latest dialog's decor view.
            assertNotNull(HomeScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "如何获得勋章"));

            // Index 1 is the second medal, named 礼物达人 in the stored data.
            honors.honorsAdapter.itemClickListener.onItemClick(1);
            HonorsDetailActivity detail = HomeScreens.open(HonorsDetailActivity.class);
            assertEquals("礼物达人", detail.currentHonor.name);
        } finally {
            backend.stop();
        }
    }
}
