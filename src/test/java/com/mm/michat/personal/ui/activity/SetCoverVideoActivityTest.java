/*
 * Drives the talent video page against a local backend, handing a picked video back through the
 * shadow activity result and faking its metadata with ShadowMediaMetadataRetriever. The first test
 * uses the backend.data folder. It checks the page's immediate under-review state, the fields the
 * page uploads, and the url and id that coverInfo takes afterwards. The second has the backend
 * refuse every talent upload, then checks that coverInfo, the add row and the 0/1 hint return to
 * their empty state.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My talent video: the page shows the backend's example and no video of mine; a picked video is
 * uploaded with its first frame as the cover, shown as under review, and kept under the backend's
 * media id; a video the backend refuses is taken back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SetCoverVideoActivityTest {

    @Test
    public void pickedVideoIsUploadedWithItsCover() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeScreens.startApp();
            SetCoverVideoActivity talent = PersonalScreens.route(SetCoverVideoActivity.class, Navigator::openSetSelfCoverVideo);
            PersonalScreens.waitFor(() -> talent.coverInfo.d != null, 5000);
            // With no video of mine in the backend data, the hint counts 0 of 1.
            assertEquals("请上传本人才艺视频（0/1）", talent.tvCoverhint.getText().toString());

            // The add row starts a picker for a result, limited to video types.
            talent.findViewById(R.id.rl_addcovervideo).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(talent).getNextStartedActivityForResult();
            assertEquals("video/*", pick.intent.getType());
            // The temp file's path keys the shadow metadata below, and its name is the base of the
            // cover file name.
            File video = File.createTempFile("talent", ".mp4");
            Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
            // The shadow retriever answers this path with a 15000 ms duration and a 4x4 frame at
            // time 0, from which the page takes the cover.
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            shadowOf(talent).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
            // The status reads 审核中 straight after picking, before the backend has answered.
            assertEquals("审核中", talent.tvStatus.getText().toString());
            PersonalScreens.waitFor(() -> "m1".equals(talent.coverInfo.h), 5000);

            assertEquals("http://127.0.0.1/video/talent_100001.mp4", talent.coverInfo.f);
            assertEquals("video", backend.lastRequest("/upload/upload_talent.php").fields.get("mediatype"));
            // The cover file is named after the video, so a video named talent123.mp4 gives
            // talent123.mp4_cover.jpg.
            assertEquals(video.getName() + "_cover.jpg", backend.lastRequest("/upload/upload_talent.php").fields.get("converfiles"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void refusedUploadTakesThePickedVideoBack() throws Exception {
        // Every talent upload is refused with errno 1 and a message that the page shows as a
        // toast.
        BackendServer backend = BackendHost.start(Collections.singletonMap("upload/upload_talent.php",
                "{\"errno\":1,\"content\":\"视频不合规\"}"));
        try {
            HomeScreens.startApp();
            SetCoverVideoActivity talent = PersonalScreens.route(SetCoverVideoActivity.class, Navigator::openSetSelfCoverVideo);
            talent.findViewById(R.id.rl_addcovervideo).performClick();
            File video = File.createTempFile("talent", ".mp4");
            // Only a first frame is registered here, with no duration, and the file itself is
            // empty.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            shadowOf(talent).receiveResult(shadowOf(talent).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(video)));
            PersonalScreens.waitFor(() -> "视频不合规".equals(PersonalScreens.toastText()), 5000);

            // After the refusal, coverInfo.f is emptied, the add row shows again and the hint is
            // back to 0 of 1.
            assertEquals("", talent.coverInfo.f);
            assertEquals(View.VISIBLE, talent.rlAddcovervideo.getVisibility());
            assertEquals("请上传本人才艺视频（0/1）", talent.tvCoverhint.getText().toString());
        } finally {
            backend.stop();
        }
    }
}
