/*
 * Tests the feedback page with Robolectric and a backend read from the backend.data folder. It
 * first sends an empty text and then a real one, both through right_1_click.
 */
package com.mm.michat.personal.ui.activity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Feedback: an empty text is refused on the phone; a text with a contact goes to the backend, whose
 * answer is shown, and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackActivityTest {

    @Test
    public void feedbackIsSent() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            FeedbackActivity feedback = PersonalScreens.route(FeedbackActivity.class, Navigator::openFeedback);
            feedback.right_1_click();
            // Waits for any toast, then checks that it is the empty-text warning.
            PersonalScreens.waitFor(() -> PersonalScreens.toastText() != null, 2000);
            assertEquals("请输入意见或建议", PersonalScreens.toastText());
            // lastRequest gives null for a path that was never requested, so nothing reached the
            // backend.
            assertNull(backend.lastRequest("/userconfig/link_memo.php"));

            feedback.etContent.setText("视频加载有点慢了");
            // Deletes the eighth and last character, so seven remain and the sent memo lacks it;
            // the counter then reads 14 of 72.
            feedback.etContent.getText().delete(7, 8);
            assertEquals("14/72", feedback.tvMaxLength.getText().toString());
            feedback.etContact.setText("13800000000");
            feedback.right_1_click();
            PersonalScreens.waitFor(() -> "感谢您的反馈".equals(PersonalScreens.toastText()), 5000);
            assertEquals("视频加载有点慢", backend.lastRequest("/userconfig/link_memo.php").fields.get("memo"));
            assertEquals("13800000000", backend.lastRequest("/userconfig/link_memo.php").fields.get("link"));
            // The page is finishing once the backend's answer has been shown.
            assertTrue(feedback.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
