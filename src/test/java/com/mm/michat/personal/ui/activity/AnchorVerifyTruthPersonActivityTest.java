/*
 * Tests the real-person check with Robolectric and two fixed backend answers: the upload returns
 * an image url, and the verify submission succeeds. Once a picked photo comes back, the page
 * uploads the file and then submits the url from the upload answer, and the test waits for that
 * submission before tapping commit. The gallery is played by returning the GET_CONTENT intent with
 * a file Uri into the cache directory.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import unnamed.AppPreferences;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real-person check: a head photo picked from the gallery is uploaded, the backend's accepted
 * photo is handed in for the check, and with the auth video recorded the application is sent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnchorVerifyTruthPersonActivityTest {

    @Test
    public void pickedPhotoIsHandedIn() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("upload/upload_file.php", "{\"errno\":0,\"data\":{\"url\":\"http://127.0.0.1/img/head2.jpg\","
                + "\"status\":\"1\",\"sign\":\"sg1\",\"extra\":\"ex1\"}}");
        answers.put("user/submit_verify_info.php", "{\"errno\":0,\"content\":\"已提交\",\"data\":\"\"}");
        BackendServer backend = BackendHost.start(answers);
        try {
            RuntimeEnvironment.getApplication();
            // Marks the auth video as recorded, which the application needs before it can be sent.
            new AppPreferences(AppPreferences.sysSetting).putString("KEY_AUTHVIDEO_LOCALIMAGE", "auth_cover.jpg");
            AnchorVerifyTruthPersonActivity truth = PersonalScreens.route(AnchorVerifyTruthPersonActivity.class,
                    Navigator::openNewTruthPersonAuth);
            PersonalScreens.waitFor(() -> backend.lastRequest("/user/get_anchor_auth_info.php") != null, 3000);

            truth.ivHeadpho.performClick();
            HomeScreens.tapInDialog("上传照片");
            Intent pick = shadowOf(truth).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            // The picked file's name, head2.jpg, is what the upload must send as attachment.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head2.jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            shadowOf(truth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // The submission follows the upload without any tap, so the wait ends once the page
            // has sent it.
            PersonalScreens.waitFor(() -> backend.lastRequest("/user/submit_verify_info.php") != null, 5000);
            assertEquals("head2.jpg", backend.lastRequest("/upload/upload_file.php").fields.get("attachment"));
            // Traces the upload answer's url into the imageurl field of the submission.
            assertEquals("http://127.0.0.1/img/head2.jpg", backend.lastRequest("/user/submit_verify_info.php").fields.get("imageurl"));

            PersonalScreens.waitFor(() -> false, 100); // taps are debounced
            truth.rbCommitverify.performClick();
            // Finishing is checked right after the tap, without waiting.
            assertTrue(truth.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
