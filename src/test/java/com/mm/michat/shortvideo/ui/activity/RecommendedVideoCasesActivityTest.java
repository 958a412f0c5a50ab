package com.mm.michat.shortvideo.ui.activity;

import android.content.Intent;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import backend.BackendServer;
import unnamed.DeepLinkHandler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The example videos (the in://videoExample link): the page lists the backend's "perfect" videos,
 * and a tapped one opens the player on it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecommendedVideoCasesActivityTest {

    @Test
    public void tappedExampleOpensThePlayer() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeScreens.startApp();
            RecommendedVideoCasesActivity examples = PersonalScreens.route(RecommendedVideoCasesActivity.class,
                    from -> DeepLinkHandler.handleUrl("in://videoExample", from));
            PersonalScreens.waitFor(() -> examples.videoList.size() == 2, 5000);
            // The by-type request is read only after the list is filled, so it is the request that
            // produced these videos.
            assertEquals("perfect", backend.lastRequest("/shortvideo/get_video_list_bytype.php").fields.get("videotype"));

            // Item 1 is the second example, so the intent must carry index 1, and element 1 of its
            // list must be v1002.
            examples.adapter.itemClickListener.onItemClick(1);
            Intent player = shadowOf(examples).getNextStartedActivity();
            assertEquals(ShortVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
            // A default of -1 makes a missing extra fail instead of passing as 0.
            assertEquals(1, player.getIntExtra("position", -1));
            assertEquals("v1002", player.<ShortVideoModel>getParcelableArrayListExtra("ShortVideoModelList").get(1).videoid);
        } finally {
            backend.stop();
        }
    }
}
