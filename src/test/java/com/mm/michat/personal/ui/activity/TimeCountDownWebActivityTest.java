/*
 * Runs the agreement web page through two tests that reach it in different ways: one from a row of
 * the anchor centre served by a local backend, and one straight from the navigator on a bare
 * activity. Both check what the page's web view loaded by way of its shadow. The first test then
 * runs the button's countdown to its end and follows the click. The centre answer and the row
 * lookup are shared with AnchorCenterActivityTest, so the menu order there decides which row is
 * the agreement.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Activity;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.personal.ui.activity.verifynew.AnchorCenterActivity;
import com.mm.michat.personal.ui.activity.verifynew.AnchorCenterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreement page: an anchor centre menu with a page opens it; its button counts down, then
 * opens the menu's next page and closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TimeCountDownWebActivityTest {

    @Test
    public void agreeAfterCountdownOpensNextPage() throws Exception {
        // The centre answer is filled with is_certified "0". In its menu, row 1 carries the
        // agreement URL, the confirm text and a jump to the anchor setting page.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_user_info_byself.php",
                String.format(AnchorCenterActivityTest.CENTRE, "0")));
        try {
            // With lazy loading on, this call creates the application before the first screen is
            // routed.
            RuntimeEnvironment.getApplication();
            AnchorCenterActivity centre = AnchorCenterActivityTest.open();
            AnchorCenterActivityTest.row(centre, 1).findViewById(R.id.layout_item).performClick();
            TimeCountDownWebActivity agreement = PersonalScreens.show(TimeCountDownWebActivity.class,
                    shadowOf(centre).getNextStartedActivity());
            assertEquals("http://127.0.0.1/agreement.html", shadowOf(agreement.wv).getLastLoadedUrl());
            // A page on the backend's host gets the password header; the second test checks that
            // another host does not.
            assertTrue(shadowOf(agreement.wv).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
            // While the countdown runs, the label is the confirm text followed by an opening
            // bracket and the count.
            assertTrue(agreement.btn_to_agree.getText().toString().startsWith("同意并继续("));

            // Waits up to 5 s for the bare confirm text, which marks the end of the countdown.
            PersonalScreens.waitFor(() -> "同意并继续".equals(agreement.btn_to_agree.getText().toString()), 5000);
            // The end of the countdown on its own starts nothing; only the click below leaves the
            // page.
            assertNull(shadowOf(agreement).getNextStartedActivity());
            agreement.btn_to_agree.performClick();
            PersonalScreens.show(AnchorSettingActivity.class, shadowOf(agreement).getNextStartedActivity());
            assertTrue(agreement.isFinishing());
        } finally {
            // Stopping the backend in finally keeps a failed assertion from leaving it running for
            // the next test.
            backend.stop();
        }
    }

    @Test
    public void pageOnAnotherHostGetsNoPassword() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the page with its title, URL and button text; the remaining arguments are passed
        // as they stand.
        Navigator.openWebPage(screen, "协议", "https://shop.example/agreement.html", "同意并继续", "", 0, "0");
        TimeCountDownWebActivity page = PersonalScreens.show(TimeCountDownWebActivity.class,
                shadowOf(screen).getNextStartedActivity());
        assertEquals("https://shop.example/agreement.html", shadowOf(page.wv).getLastLoadedUrl());
        assertFalse(shadowOf(page.wv).getLastAdditionalHttpHeaders().containsKey("X-API-PASSWORD"));
    }
}
