package com.mm.michat.liveroom;

import android.Manifest;
import android.app.Dialog;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.HomeHost;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment;
import com.mm.michat.liveroom.fragment.LiveVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.BackendServer.Request;

import static com.mm.michat.liveroom.LiveRoomTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video-chat tab of home: a male viewer starts it and gets the hosts the backend offers, each
 * shown with name and price and played from its decoded stream address; a female host sees her
 * price and starting opens her room and reports it to the backend, which may refuse it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveVideoChatTest {

    @Test
    public void viewerTabShowsTheOfferedHosts() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend("videochat", Collections.<String, String>emptyMap());
        try {
            LiveTestSupport.startApp();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LiveTestSupport.home).setup().get();
            LiveTakeTwoAudiceFragment tab = (LiveTakeTwoAudiceFragment) home.adapter.fragments.get(0);
            waitFor(() -> tab.startButton != null);
            tab.startButton.performClick();
            waitFor(() -> "Host Three".contentEquals(tab.nicknameTexts[0].getText()));

            assertEquals("30", tab.priceTexts[0].getText().toString());
            assertEquals("http://127.0.0.1/live/200003.flv", tab.currentEntities.get(0).getPush_url());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void hostTabOpensHerRoom() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend("videochat", Collections.singletonMap("user/device_login.php", femaleLogin()));
        try {
            LiveVideoFragment tab = openHostTab();
            waitFor(() -> "60".contentEquals(tab.txtPrice.getText()));

            tab.getView().findViewById(R.id.btn_start).performClick();
            waitFor(() -> backend.lastRequest("/live/room_action.php") != null && LiveConstants.guestFlag);
            Request add = backend.lastRequest("/live/room_action.php");
            assertEquals("add", add.fields.get("action"));
            assertEquals(String.valueOf(LiveConstants.currentLiveStatus), add.fields.get("roomid"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void hostRefusedByTheBackendIsTold() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("user/device_login.php", femaleLogin());
        answers.put("live/room_action.php", "{\"errno\": -5, \"content\": \"今日坐等次数已用完\", \"data\": {}}");
        BackendServer backend = LiveTestSupport.startBackend("videochat", answers);
        try {
            LiveVideoFragment tab = openHostTab();
            tab.getView().findViewById(R.id.btn_start).performClick();
            waitFor(LiveVideoChatTest::refusalShown);

            assertTrue(refusalShown());
            assertFalse(LiveConstants.guestFlag);
        } finally {
            backend.stop();
        }
    }

    private static boolean refusalShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && HomeHost.findText(dialog.getWindow().getDecorView(), "今日坐等次数已用完") != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device login's answer for a woman (sex "2"), whom home gives the host's tab.
     */
    private static String femaleLogin() throws Exception {
        return new String(Files.readAllBytes(new File(System.getProperty("backend.data"),
                "user/device_login.php.json").toPath()), StandardCharsets.UTF_8).replace("\"sex\": \"1\"", "\"sex\": \"2\"");
    }

    private static LiveVideoFragment openHostTab() throws Exception {
        LiveTestSupport.startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveConstants.running = false;
        LiveConstants.guestFlag = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LiveTestSupport.home).setup().get();
        return (LiveVideoFragment) home.adapter.fragments.get(0);
    }
}
