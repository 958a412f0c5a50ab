package com.mm.michat.liveroom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.BackendServer.Request;
import unnamed.LiveRoomLauncher;

import static org.junit.Assert.assertEquals;

/**
 * Going live: the launcher opens the room screen as the anchor, which shows the cover the backend
 * has; start logs in to the anchor's own room and creates it on the backend, and the room shows
 * its live id.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveStartTest {

    @Test
    public void anchorStartsBroadcast() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend("live", Collections.<String, String>emptyMap());
        ActivityController<ZegoLiveActivity> screen = null;
        try {
            LiveConstants.liveList.clear();
            LiveRoomLauncher.startLiveRoom(LiveTestSupport.startApp(), null, true);
            Intent open = BackendHost.nextStartedActivity(2000);
            screen = Robolectric.buildActivity(ZegoLiveActivity.class, open).setup();
            ZegoLiveActivity activity = screen.get();
            for (int i = 0; i < 100 && backend.lastRequest("/live/get_cover_photo.php") == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertEquals("http://127.0.0.1/cover/100001.png", LiveConstants.coverData.cover_img);

            activity.startButton.performClick();
            for (int i = 0; i < 200 && backend.lastRequest("/live/create_room.php") == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            Request create = backend.lastRequest("/live/create_room.php");
            assertEquals(activity.roomId, create.fields.get("roomid"));
            assertEquals(activity.publishStreamId, create.fields.get("streamid"));
            for (int i = 0; i < 100 && LiveConstants.linkSwitch != 1; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            View page = activity.roomFragment.getView();
            assertEquals("100001", ((TextView) page.findViewById(R.id.txt_live_id)).getText().toString());
            assertEquals(1, LiveConstants.pkSwitch);
        } finally {
            if (screen != null) {
                screen.get().finish();
                screen.pause().stop().destroy();
            }
            backend.stop();
        }
    }
}
