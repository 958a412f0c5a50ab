/*
 * Drives the home menu's "videochat" item through a started app and checks what the start button
 * of the waiting-room screen sends. The shared helper logs in through the splash, grants the
 * camera and opens the activity the menu handler started. One test uses the default answers and
 * checks the "add" room request and its toast. The other test has the room request refused with
 * errno -4 and follows the dialog to the real-name verification screen.
 */
package com.mm.michat.home.ui.activity;

import android.Manifest;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.ui.activity.verifynew.tencentverify.NameAndCardVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import unnamed.AnchorTypeHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The blind-date live video, opened by the home menu's "videochat" item: the start button creates
 * a room on the live SDK and reports it to the backend as the user's waiting room; a room the
 * backend refuses for want of the real-name check leads to that check.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BlinddateLiveVideoActivityTest {

    /** The home screen's video-chat menu item opens the waiting-room screen (camera granted). */
    private static BlinddateLiveVideoActivity openFromVideoChatMenu() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
        // The camera is granted only after the app's start, because the waiting-room screen is
        // opened later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The flag is static and outlives a single test in the same JVM, so it is cleared before
        // the menu click.
        LiveConstants.running = false;
        SysParamBean.MenuBean.SecondMenu videoChat = new SysParamBean.MenuBean.SecondMenu();
        videoChat.key = "videochat";
        // The handler starts the activity itself; HomeScreens.open then builds it from that
        // started intent.
        new AnchorTypeHelper().handleMenuClick(videoChat, home);
        return HomeScreens.open(BlinddateLiveVideoActivity.class);
    }

    @Test
    public void startWaitingInARoom() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            BlinddateLiveVideoActivity live = openFromVideoChatMenu();

            live.btnStart.performClick();
            HomeScreens.idle(1000);
            BackendServer.Request room = backend.lastRequest("/live/room_action.php");
            assertEquals("add", room.fields.get("action"));
            // "100001" is the user that the default login data logs in.
            assertEquals("100001", room.fields.get("userid"));
            // The room id sent is expected to equal the current value of the static live status,
            // written as a decimal string.
            assertEquals(String.valueOf(LiveConstants.currentLiveStatus), room.fields.get("roomid"));
            assertEquals("开启坐等成功", HomeScreens.lastToast());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRoomRefusedForTheRealNameCheckLeadsToIt() throws Exception {
        // Only the room request is overridden: errno -4 carries the message that the dialog must
        // show.
        BackendServer backend = HomeScreens.backend("live/room_action.php", "{\"errno\":-4,\"content\":\"请先完成实名认证\",\"data\":\"\"}");
        try {
            BlinddateLiveVideoActivity live = openFromVideoChatMenu();

            live.btnStart.performClick();
            HomeScreens.idle(1000);
            assertNotNull(HomeScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先完成实名认证"));
            HomeScreens.tapInDialog("去认证");
            // next() fails unless the last started activity is the verification screen.
            HomeScreens.next(NameAndCardVerifyActivity.class);
        } finally {
            backend.stop();
        }
    }
}
