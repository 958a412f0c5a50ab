/*
 * Opens the lady's match settings the way the home menu does. After sign-in, HomeActivity is built
 * from the splash's home intent, and AnchorTypeHelper.handleMenuClick gets a menu item keyed
 * "simulation". The activity start that click issues is used to build
 * LadyMatchCallVideoConfigActivity. The test checks the settings request (match_config.php with
 * type 1), the earnings text and the video option's visibility. It then clicks invitecalluser and
 * expects a join request to call_match_queue.php, a start of MatchVideoCallReadyActivity and the
 * settings page finishing.
 */
package com.mm.michat.call.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.chat.SignedIn;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.model.SysParamBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import backend.BackendServer;
import unnamed.AnchorTypeHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lady's match settings: the home menu's "invite video" item opens them with the backend's
 * earnings, rules and talent video; the call button joins the match queue and opens the lobby.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LadyMatchCallVideoConfigActivityTest {

    @Test
    public void settingsJoinQueueAndOpenLobby() throws Exception {
        BackendServer backend = SignedIn.start(Collections.<String, String>emptyMap());
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            // SignedIn.home is the intent the splash opened at this start, so home is built as the
            // app itself would open it.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, SignedIn.home).setup().get();
            BackendHost.nextStartedActivity(500);
            SysParamBean.MenuBean.SecondMenu invite = new SysParamBean.MenuBean.SecondMenu();
            // Only the key is set on the menu item; it alone decides which page handleMenuClick
            // opens here.
            invite.key = "simulation";
            new AnchorTypeHelper().handleMenuClick(invite, home);
            Intent open = BackendHost.nextStartedActivity(2000);
            LadyMatchCallVideoConfigActivity settings = Robolectric.buildActivity(LadyMatchCallVideoConfigActivity.class, open).setup().get();
            BackendHost.nextStartedActivity(500);
            // The settings page asks for its config during setup; the 500 ms wait above gives that
            // request time to reach the backend.
            assertEquals("1", backend.lastRequest("/match/match_config.php").fields.get("type"));
            // The backend runs with no overriding answers, so this text comes from its default
            // match-config answer.
            assertEquals("视频速配每分钟30金币", settings.tvBenefitsinstructions.getText().toString());
            assertEquals(View.VISIBLE, settings.rbCallvideo.getVisibility());

            settings.findViewById(R.id.invitecalluser).performClick();
            Intent lobby = BackendHost.nextStartedActivity(2000);
            assertEquals(MatchVideoCallReadyActivity.class.getName(), lobby.getComponent().getClassName());
            // The join request and the lobby start both follow the single invitecalluser click.
            assertEquals("join", backend.lastRequest("/match/call_match_queue.php").fields.get("type"));
            assertTrue(settings.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
