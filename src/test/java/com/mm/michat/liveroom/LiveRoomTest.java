package com.mm.michat.liveroom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

import com.mm.michat.app.BackendHost;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import unnamed.LiveRoomLauncher;

import static org.junit.Assert.assertEquals;

/**
 * Watching a room: the room launcher opens the room screen with the room, which logs in to the
 * room, joins it on the backend and shows its anchor and what the join answered.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveRoomTest {

    @Test
    public void viewerJoinsTheRoom() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend("live", Collections.<String, String>emptyMap());
        try {
            LiveListInfo room = new LiveListInfo();
            room.anchor = "200001";
            room.room_id = "300001";
            room.nick_name = "Anchor One";
            room.type = "0";
            room.isfollow = "0";
            LiveRoomLauncher.startLive(LiveTestSupport.startApp(), room, false);
            Intent open = BackendHost.nextStartedActivity(2000);
            assertEquals(ZegoLiveActivity.class.getName(), open.getComponent().getClassName());

            ZegoLiveActivity activity = Robolectric.buildActivity(ZegoLiveActivity.class, open).setup().get();
            for (int i = 0; i < 200 && backend.lastRequest("/live/join_room.php") == null; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertEquals("200001", backend.lastRequest("/live/join_room.php").fields.get("anchor"));
            assertEquals("300001", backend.lastRequest("/live/join_room.php").fields.get("roomid"));
            for (int i = 0; i < 100 && !"g300001".equals(LiveConstants.memberJoinInfo.getGroup_id()); i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertEquals("g300001", LiveConstants.memberJoinInfo.getGroup_id());
            View page = activity.roomFragment.getView();
            assertEquals("Anchor One", ((TextView) page.findViewById(R.id.txt_host_nickname)).getText().toString());
            assertEquals("1024", ((TextView) page.findViewById(R.id.txt_offer_value)).getText().toString());
            assertEquals("12", ((TextView) page.findViewById(R.id.txt_online_user_num)).getText().toString());
        } finally {
            backend.stop();
        }
    }
}
