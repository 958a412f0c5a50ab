package com.mm.michat.shortvideo.ui.activity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import backend.BackendServer;
import unnamed.DeepLinkHandler;

import static org.junit.Assert.assertEquals;

/**
 * Managing my short videos (the in://shortvideolist link): the page lists my videos from the
 * backend, and a video's sheet pins it at the backend and marks it pinned; a pinned one is
 * unpinned, which the backend is sent as "2".
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddShortVideoActivityTest {

    @Test
    public void videoIsPinnedAndUnpinned() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            HomeScreens.startApp();
            AddShortVideoActivity videos = PersonalScreens.route(AddShortVideoActivity.class,
                    from -> DeepLinkHandler.handleUrl("in://shortvideolist", from));
            // The list fills asynchronously, so the test waits for the data's two videos before it
            // compares tvCount's text with the same count.
            PersonalScreens.waitFor(() -> videos.videoList.size() == 2, 5000);
            assertEquals("2", videos.tvCount.getText().toString());

            // Position 1 is the second video, which is why the request below must carry v1102.
            videos.adapter.itemLongClickListener.onItemLongClick(1);
            HomeScreens.tapInDialog("置顶");
            // The wait is on the model's top field, so the sheet's answer has been applied before
            // the request fields are read.
            PersonalScreens.waitFor(() -> "1".equals(videos.videoList.get(1).top), 5000);

            assertEquals("v1102", backend.lastRequest("/shortvideo/update_video_field.php").fields.get("video_id"));
            assertEquals("top", backend.lastRequest("/shortvideo/update_video_field.php").fields.get("field"));
            assertEquals("1", backend.lastRequest("/shortvideo/update_video_field.php").fields.get("value"));

            videos.adapter.itemLongClickListener.onItemLongClick(1);
            HomeScreens.tapInDialog("取消置顶");
            PersonalScreens.waitFor(() -> "0".equals(videos.videoList.get(1).top), 5000);
            // Unpinning sends value 2 while the local top field becomes 0, so the two are checked
            // separately.
            assertEquals("2", backend.lastRequest("/shortvideo/update_video_field.php").fields.get("value"));
        } finally {
            backend.stop();
        }
    }
}
