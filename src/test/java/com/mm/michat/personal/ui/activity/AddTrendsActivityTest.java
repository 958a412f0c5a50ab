/*
 * Runs two Robolectric tests of the trend publish page against a local backend started from the
 * folder named by the backend.data property. Each test writes a draft into the AddTrends
 * preferences before routing to the page, so the draft already exists when the page is created.
 * Results are read from the backend's last request to a path, or from the intents that
 * Robolectric's shadow records. The backend is stopped in a finally block, so a failed assertion
 * still shuts it down.
 */
package com.mm.michat.personal.ui.activity;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;
import unnamed.AppPreferences;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a trend: the publish page comes back with my saved draft (title and a photo), and
 * publishing uploads it to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddTrendsActivityTest {

    @Test
    public void draftIsPublished() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            // Forces the lazily loaded application to be created before any preferences are
            // written.
            RuntimeEnvironment.getApplication();
            File photo = File.createTempFile("trend", ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            AppPreferences draft = new AppPreferences("AddTrends");
            draft.putBoolean("DraftContent", true);
            draft.putString("DraftTitle", "今天去看海了");
            // The draft list holds one picture entry with an empty path whose cover is the
            // temporary file; that single entry is what the media list size of one counts.
            draft.putString("DraftList", "[{\"path\":\"\",\"coverPath\":\"" + photo.getPath() + "\",\"isVideo\":false}]");
            draft.putString("DraftVPT", "public:0:pic");

            AddTrendsActivity publish = PersonalScreens.route(AddTrendsActivity.class, from -> Navigator.openAddTrends(from, 1));
            assertEquals("今天去看海了", publish.etTitle.getText().toString());
            assertEquals(1, publish.mediaList.size());

            publish.findViewById(R.id.tv_right).performClick();
            PersonalScreens.waitFor(() -> "发布成功，等待审核".equals(PersonalScreens.toastText()), 5000);
            assertEquals("今天去看海了", backend.lastRequest("/trends/publish_trends.php").fields.get("title"));
            // The expected view mode equals the first colon-separated field of the saved DraftVPT
            // value.
            assertEquals("public", backend.lastRequest("/trends/publish_trends.php").fields.get("viewmode"));
        } finally {
            backend.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void tappedDraftPhotoOpensPreview() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            // The file stays empty because only its path goes into the draft, and this test checks
            // the tap on the tile rather than an upload.
            File photo = File.createTempFile("trend", ".jpg");
            AppPreferences draft = new AppPreferences("AddTrends");
            draft.putBoolean("DraftContent", true);
            draft.putString("DraftList", "[{\"path\":\"\",\"coverPath\":\"" + photo.getPath() + "\",\"isVideo\":false}]");
            draft.putString("DraftVPT", "public:0:pic");

            AddTrendsActivity publish = PersonalScreens.route(AddTrendsActivity.class, from -> Navigator.openAddTrends(from, 1));
            // a phone's grid binds the photo tile, then the add tile after it
            publish.adapter.getView(1, null, publish.gridview);
            publish.gridview.getChildAt(0).findViewById(R.id.iv_image).performClick();
            assertEquals("com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity",
                    shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
