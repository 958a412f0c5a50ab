/*
 * Drives the home screen's video-chat tab under Robolectric against a local BackendServer that
 * each test starts with fixture sets and per-path answer overrides, and stops in finally. The
 * viewer test keeps the default login. The host tests swap in femaleLogin so home builds a
 * LiveVideoFragment, and they reach it through openHostTab, which also resets the LiveConstants
 * statics that later waits read. Assertions check the fragment's fields, the requests the backend
 * recorded, the dialogs shown and the bound float-window service, with waitFor from LiveRoomTest
 * holding each check until the app's async work has produced it.
 */
package com.mm.michat.liveroom;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.HomeHost;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment;
import com.mm.michat.liveroom.fragment.LiveVideoFragment;
import com.mm.michat.liveroom.service.FloatLiveWindowsService;
import com.mm.michat.liveroom.view.RecordVoiceMemoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.BackendServer.Request;
import unnamed.UserSession;

import static com.mm.michat.liveroom.LiveRoomTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video-chat tab of home: a male viewer starts it and gets the hosts the backend offers, each
 * shown with name and price and played from its decoded stream address; a female host sees her
 * price and starting opens her room and reports it to the backend, which may refuse it; leaving the
 * tab keeps her room on in a floating window.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveVideoChatTest {

    @Test
    public void viewerTabShowsTheOfferedHosts() throws Exception {
        // An empty override map leaves every path on the "videochat" fixtures, so the default
        // login stands and home gives the viewer's tab.
        BackendServer backend = LiveTestSupport.startBackend(Collections.<String, String>emptyMap(), "videochat");
        try {
            LiveTestSupport.startApp();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LiveTestSupport.home).setup().get();
            // Index 0 of home's pager holds the viewer fragment for this login; the cast fails if
            // home built the host's tab instead.
            LiveTakeTwoAudiceFragment tab = (LiveTakeTwoAudiceFragment) home.adapter.fragments.get(0);
            waitFor(() -> tab.startButton != null);
            tab.startButton.performClick();
            // "Host Three" in the first name slot shows the offered hosts have arrived and been
            // bound; the price and address checks below rely on that.
            waitFor(() -> "Host Three".contentEquals(tab.nicknameTexts[0].getText()));

            assertEquals("30", tab.priceTexts[0].getText().toString());
            assertEquals("http://127.0.0.1/live/200003.flv", tab.currentEntities.get(0).getPush_url());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void hostTabOpensHerRoom() throws Exception {
        // Only the device login is overridden, with the sex flipped to "2", so home builds
        // LiveVideoFragment for a host.
        BackendServer backend = LiveTestSupport.startBackend(Collections.singletonMap("user/device_login.php", femaleLogin()), "videochat");
        try {
            LiveVideoFragment tab = openHostTab();
            // The price "60" comes from the backend, so seeing it means the tab has finished
            // loading before the start button is tapped.
            waitFor(() -> "60".contentEquals(tab.txtPrice.getText()));

            tab.getView().findViewById(R.id.btn_start).performClick();
            // Both conditions are awaited: the recorded room_action request, and guestFlag turning
            // true once the room is on. hostRefusedByTheBackendIsTold shows the flag stays false
            // when the backend refuses.
            waitFor(() -> backend.lastRequest("/live/room_action.php") != null && LiveConstants.guestFlag);
            Request add = backend.lastRequest("/live/room_action.php");
            assertEquals("add", add.fields.get("action"));
            // The roomid sent must match the live status the app holds after starting; openHostTab
            // set it to -1 beforehand, so a stale value from an earlier test cannot match by
            // chance.
            assertEquals(String.valueOf(LiveConstants.currentLiveStatus), add.fields.get("roomid"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void hostWithAVoiceSignatureRecordsItAgain() throws Exception {
        BackendServer backend = LiveTestSupport.startBackend(Collections.singletonMap("user/device_login.php", femaleLogin()), "videochat");
        try {
            LiveVideoFragment tab = openHostTab();
            waitFor(() -> "60".contentEquals(tab.txtPrice.getText()));
            // The memo is set straight on the shared user info and the view is rebuilt, so the
            // modify button acts on an existing signature instead of offering a first recording.
            UserSession.getUserInfo().memoSound = "http://127.0.0.1/memo/100001.mp3";
            LiveVideoFragment.refreshVoiceMemoView(tab);

            tab.imgModifyVoiceMemo.performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof RecordVoiceMemoDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // UserSession's user info outlives this test, so the memo is cleared even when an
            // assertion fails.
            UserSession.getUserInfo().memoSound = null;
            backend.stop();
        }
    }

    @Test
    public void hostRefusedByTheBackendIsTold() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("user/device_login.php", femaleLogin());
        // errno -5 with this content makes room_action refuse the start; refusalShown searches
        // dialogs for the same content text.
        answers.put("live/room_action.php", "{\"errno\": -5, \"content\": \"今日坐等次数已用完\", \"data\": {}}");
        BackendServer backend = LiveTestSupport.startBackend(answers, "videochat");
        try {
            LiveVideoFragment tab = openHostTab();
            tab.getView().findViewById(R.id.btn_start).performClick();
            // The refusal arrives asynchronously, so the dialog check is awaited before it is
            // asserted again.
            waitFor(LiveVideoChatTest::refusalShown);

            assertTrue(refusalShown());
            assertFalse(LiveConstants.guestFlag);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void hostLeavingTheTabStaysInAFloatWindow() throws Exception {
        // The "live" fixtures are loaded along with "videochat", presumably for the room screens
        // the float window needs.
        BackendServer backend = LiveTestSupport.startBackend(Collections.singletonMap("user/device_login.php", femaleLogin()), "live", "videochat");
        try {
            // Overlay permission is granted so the service is allowed to add its floating window.
            ShadowSettings.setCanDrawOverlays(true);
            // The service is built by the test and its LocalBinder registered for bindService, so
            // the app's bind reaches this very instance and its floatView can be checked.
            FloatLiveWindowsService window = Robolectric.buildService(FloatLiveWindowsService.class).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), FloatLiveWindowsService.class), window.new LocalBinder());
            // Index 1 makes openHostTab tap the video-chat tab open, so that tapping tab 0 later
            // leaves it.
            LiveVideoFragment tab = openHostTab(1);
            tab.getView().findViewById(R.id.btn_start).performClick();
            waitFor(() -> LiveConstants.guestFlag);
            ((HomeActivity) tab.getActivity()).bottomCommonTabsIndicator.getChildAt(0).performClick();
            // Leaving the tab while the room is on makes the fragment bind the float service; the
            // flag is awaited because the bind completes asynchronously.
            waitFor(() -> tab.floatServiceBound);

            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(tab.floatServiceConnection));
            // Bound, the service shows its window as Android has it do.
            window.onBind(new Intent(tab.getActivity(), FloatLiveWindowsService.class));
            // onBind is called by hand because Robolectric's bind returns the registered binder
            // without running the service's own onBind.
            assertNotNull(window.floatView);
            assertTrue(LiveConstants.masterFlag);
        } finally {
            backend.stop();
        }
    }

    /**
     * True when any dialog shown so far is still showing and its view tree contains the refusal
     * text; dialogs already dismissed do not count.
     */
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
        // Reads the login fixture from the directory in the backend.data system property and swaps
        // "sex": "1" for "2". The match needs that exact spacing; if it finds nothing, the login
        // stays as it was, home keeps the viewer's tab and the cast in openHostTab fails.
        return new String(Files.readAllBytes(new File(System.getProperty("backend.data"),
                "user/device_login.php.json").toPath()), StandardCharsets.UTF_8).replace("\"sex\": \"1\"", "\"sex\": \"2\"");
    }

    private static LiveVideoFragment openHostTab() throws Exception {
        return openHostTab(0);
    }

    /**
     * From the app's start to home, whose tab at index is the video-chat tab; taps it unless it is
     * the first.
     */
    private static LiveVideoFragment openHostTab(int index) throws Exception {
        // The camera and microphone permissions are granted so starting the room does not stop at
        // a permission request.
        LiveTestSupport.startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // These LiveConstants fields are statics that outlive each test in the same JVM; resetting
        // them keeps an earlier room's state from satisfying this test's waits.
        LiveConstants.running = false;
        LiveConstants.guestFlag = false;
        LiveConstants.pendingFlag = false;
        LiveConstants.currentLiveStatus = -1;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, LiveTestSupport.home).setup().get();
        if (index > 0) {
            home.bottomCommonTabsIndicator.getChildAt(index).performClick();
            // The tab switch is given 1500 ms to settle before its fragment is read from the
            // adapter.
            HomeHost.settle(1500);
        }
        return (LiveVideoFragment) home.adapter.fragments.get(index);
    }
}
