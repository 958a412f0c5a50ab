/*
 * Follows a passed live review from the anchor centre to the live tab. It reuses the centre answer
 * and row helpers of AnchorCenterActivityTest with is_certified "1", saves a bound phone first,
 * opens the row that jumps to the live review and clicks the result page's button.
 */
package com.mm.michat.personal.ui.activity.verifynew;

import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The result of a live application: its anchor centre menu, with a bound phone, shows the passed
 * review, whose button opens the live tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnchorAuthResultActivityTest {

    @Test
    public void passedReviewOpensLiveTab() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_user_info_byself.php",
                String.format(AnchorCenterActivityTest.CENTRE, "1")));
        try {
            RuntimeEnvironment.getApplication();
            // The bound phone is saved before the centre opens, so the row leads to the result
            // rather than to phone binding.
            UserSession.saveBindPhonenumber("13800138000");
            AnchorCenterActivity centre = AnchorCenterActivityTest.open();
            // Row 2 is the live review menu, whose jump_page is the live_authed route.
            AnchorCenterActivityTest.row(centre, 2).findViewById(R.id.layout_item).performClick();
            AnchorAuthResultActivity result = PersonalScreens.show(AnchorAuthResultActivity.class,
                    shadowOf(centre).getNextStartedActivity());
            assertEquals("恭喜你，直播认证已通过", result.tv_content_title.getText().toString());

            result.rb_btn.performClick();
            Intent tab = shadowOf(result).getNextStartedActivity();
            assertEquals("com.mm.michat.home.ui.activity.HomeActivity", tab.getComponent().getClassName());
            // The home screen gets the tab to show through its location extra, here live.
            assertEquals("live", tab.getStringExtra("location"));
        } finally {
            backend.stop();
        }
    }
}
