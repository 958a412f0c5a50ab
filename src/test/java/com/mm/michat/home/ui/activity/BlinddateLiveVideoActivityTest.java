package com.mm.michat.home.ui.activity;

import android.Manifest;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.model.SysParamBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import backend.BackendServer;
import unnamed.AnchorTypeHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The blind-date live video, opened by the home menu's "videochat" item: the start button creates
 * a room on the live SDK and reports it to the backend as the user's waiting room.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BlinddateLiveVideoActivityTest {

    @Test
    public void startWaitingInARoom() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            LiveConstants.running = false;
            SysParamBean.MenuBean.SecondMenu videoChat = new SysParamBean.MenuBean.SecondMenu();
            videoChat.key = "videochat";
            new AnchorTypeHelper().handleMenuClick(videoChat, home);
            BlinddateLiveVideoActivity live = HomeScreens.open(BlinddateLiveVideoActivity.class);

            live.btnStart.performClick();
            HomeScreens.idle(1000);
            BackendServer.Request room = backend.lastRequest("/live/room_action.php");
            assertEquals("add", room.fields.get("action"));
            assertEquals("100001", room.fields.get("userid"));
            assertEquals(String.valueOf(LiveConstants.currentLiveStatus), room.fields.get("roomid"));
            assertEquals("开启坐等成功", HomeScreens.lastToast());
        } finally {
            backend.stop();
        }
    }
}
