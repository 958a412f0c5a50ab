/*
 * Drives the cover photo page against a local backend, feeding picked files back through
 * Robolectric's shadow activity results instead of a real picker. The first test uses the
 * backend.data folder, where one cover exists, and follows the free slot through an upload to the
 * backend's id and url. The second starts the backend from a map of canned answers keyed by
 * endpoint path. There, uploads, deletions and cover settings are refused, and after each step the
 * test checks that the grid's list is restored. Grid positions follow coverPhos, so the slot after
 * the last cover is the free one.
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import unnamed.AppPreferences;
import unnamed.Navigator;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My cover photos: the page shows my covers from the backend, and a photo picked for the free slot
 * is uploaded as a new cover and then shown under the backend's id and url; an upload, a
 * deletion or a first cover the backend refuses is undone or never shown.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SetCoverPhoActivityTest {

    @Test
    public void pickedPhotoBecomesACover() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeScreens.startApp();
            SetCoverPhoActivity covers = PersonalScreens.route(SetCoverPhoActivity.class, Navigator::openSetSelfCoverPhoto);
            // The backend data holds one cover, so the hint reads 1/3 once it has loaded.
            PersonalScreens.waitFor(() -> covers.coverPhos.size() == 1, 5000);
            assertEquals("请上传本人的封面照（1/3）", covers.tvCoverhint.getText().toString());

            // With one cover at position 0, position 1 is the free slot, and tapping it starts a
            // picker for a result.
            covers.gridview.performItemClick(null, 1, 1);
            ShadowActivity.IntentForResult pick = shadowOf(covers).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            // A small temp file serves as the picked photo, and its name is what the upload's
            // attachment field must carry.
            File photo = File.createTempFile("cover", ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            // Hands the file's uri back as the picker's result, which starts the upload.
            shadowOf(covers).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Waits for entry 1 to take the backend's id c2, replacing what was shown for the
            // local file.
            PersonalScreens.waitFor(() -> "c2".equals(covers.coverPhos.get(1).id), 5000);

            assertEquals("http://127.0.0.1/img/cover_c2.jpg", covers.coverPhos.get(1).coverpho);
            assertEquals("请上传本人的封面照（2/3）", covers.tvCoverhint.getText().toString());
            assertEquals(photo.getName(), backend.lastRequest("/upload/upload_talent.php").fields.get("attachment"));
            // is_replace is 0 because the photo filled a free slot rather than replacing an
            // existing cover.
            assertEquals("0", backend.lastRequest("/upload/upload_talent.php").fields.get("is_replace"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void refusedChangesLeaveTheCoversAsTheyWere() throws Exception {
        // Canned answers are keyed by endpoint path without the leading slash. They hold two
        // covers, c1 and c3, refusals from upload_talent, delete_cover and set_cover, and a
        // successful upload_file.
        Map<String, String> answers = new HashMap<>();
        answers.put("user/get_self_cover.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"coverPhos\":["
                + "{\"id\":\"c1\",\"coverpho\":\"http://127.0.0.1/img/cover_c1.jpg\"},{\"id\":\"c3\",\"coverpho\":\"http://127.0.0.1/img/cover_c3.jpg\"}]}}");
        answers.put("upload/upload_talent.php", "{\"errno\":1,\"content\":\"图片不合规\"}");
        answers.put("user/delete_cover.php", "{\"errno\":1,\"content\":\"删除失败\"}");
        answers.put("upload/upload_file.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"status\":\"1\",\"url\":\"http://127.0.0.1/img/head_new.jpg\"}}");
        answers.put("user/set_cover.php", "{\"errno\":1,\"content\":\"封面设置失败\"}");
        BackendServer backend = BackendHost.start(answers);
        try {
            HomeScreens.startApp();
            SetCoverPhoActivity covers = PersonalScreens.route(SetCoverPhoActivity.class, Navigator::openSetSelfCoverPhoto);
            PersonalScreens.waitFor(() -> covers.coverPhos.size() == 2, 5000);

            // With two covers, position 2 is the free slot.
            covers.gridview.performItemClick(null, 2, 2);
            File photo = File.createTempFile("cover", ".jpg");
            shadowOf(covers).receiveResult(shadowOf(covers).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            // The picked photo is added to the list at once, before the backend answers, giving
            // three entries.
            assertEquals(3, covers.coverPhos.size());
            PersonalScreens.waitFor(() -> "图片不合规".equals(PersonalScreens.toastText()), 5000);
            // After the refusal toast, the added entry is gone again.
            assertEquals(2, covers.coverPhos.size());

            // Tapping the existing cover c3 opens a dialog, where 相册 picks a replacement from the
            // album.
            covers.gridview.performItemClick(null, 1, 1);
            HomeScreens.tapInDialog("相册");
            shadowOf(covers).receiveResult(shadowOf(covers).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            // Waits until entry 1 shows an http url again, meaning the local file shown during the
            // replace has been swapped back.
            PersonalScreens.waitFor(() -> covers.coverPhos.size() == 2 && covers.coverPhos.get(1).coverpho.startsWith("http"), 5000);
            assertEquals(2, covers.coverPhos.size());
            // The refused replace leaves c3's url in place.
            assertEquals("http://127.0.0.1/img/cover_c3.jpg", covers.coverPhos.get(1).coverpho);

            covers.gridview.performItemClick(null, 1, 1);
            HomeScreens.tapInDialog("删除");
            // Deleting takes the entry out at once, leaving one.
            assertEquals(1, covers.coverPhos.size());
            PersonalScreens.waitFor(() -> "删除失败".equals(PersonalScreens.toastText()), 5000);
            // The request names c3, and after the refusal c3 is back at position 1.
            assertEquals("c3", backend.lastRequest("/user/delete_cover.php").fields.get("id"));
            assertEquals("c3", covers.coverPhos.get(1).id);

            // Position 0 is the first cover. Replacing it goes through upload_file, which
            // succeeds, and then set_cover, which is refused.
            covers.gridview.performItemClick(null, 0, 0);
            HomeScreens.tapInDialog("相册");
            shadowOf(covers).receiveResult(shadowOf(covers).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            PersonalScreens.waitFor(() -> "封面设置失败".equals(PersonalScreens.toastText()), 5000);
            assertEquals("http://127.0.0.1/img/cover_c1.jpg", covers.coverPhos.get(0).coverpho);
            // The uploaded url is not saved as headpho in the session's preferences either.
            assertNotEquals("http://127.0.0.1/img/head_new.jpg", new AppPreferences(UserSession.sessionName).getString("headpho"));
        } finally {
            backend.stop();
        }
    }
}
