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

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My cover photos: the page shows my covers from the backend, and a photo picked for the free slot
 * is uploaded as a new cover and then shown under the backend's id and url.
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
            PersonalScreens.waitFor(() -> covers.coverPhos.size() == 1, 5000);
            assertEquals("请上传本人的封面照（1/3）", covers.tvCoverhint.getText().toString());

            covers.gridview.performItemClick(null, 1, 1);
            ShadowActivity.IntentForResult pick = shadowOf(covers).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            File photo = File.createTempFile("cover", ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            shadowOf(covers).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            PersonalScreens.waitFor(() -> "c2".equals(covers.coverPhos.get(1).id), 5000);

            assertEquals("http://127.0.0.1/img/cover_c2.jpg", covers.coverPhos.get(1).coverpho);
            assertEquals("请上传本人的封面照（2/3）", covers.tvCoverhint.getText().toString());
            assertEquals(photo.getName(), backend.lastRequest("/upload/upload_talent.php").fields.get("attachment"));
            assertEquals("0", backend.lastRequest("/upload/upload_talent.php").fields.get("is_replace"));
        } finally {
            backend.stop();
        }
    }
}
