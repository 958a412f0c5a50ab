/*
 * Tests the "me" tab, PersonalFragment2, against the HomeHost's my-params answer. start() runs a
 * default host, and tests that need other answers stop it and start their own. In the tab, the
 * video switch is turned off and the update request is then read back from host.backend. The last
 * test builds HomeActivity itself through an ActivityController, so it can destroy the screen
 * while that request is still unanswered.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The "me" tab: my card, balance, VIP badges and menus from the backend's my-params answer, and a
 * price switch that updates my profile.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalFragment2Test {
    HomeHost host;

    @Before
    public void start() throws Exception {
        host = new HomeHost();
        host.startHome();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void meTabShowsMyCardAndSwitchesMyVideoCallsOff() throws Exception {
        PersonalFragment2 me = host.tab("me");

        // These values come from the default my-params answer: name, user number, balance, only
        // the gold badge, two box menus and video calls on.
        assertEquals("阿明", me.tvNickname.getText().toString());
        assertEquals("ID:100001", me.tvUsernum.getText().toString());
        assertEquals("520", me.tvRechargemoney.getText().toString());
        assertEquals(View.VISIBLE, me.ivGoldcarmen.getVisibility());
        assertEquals(View.GONE, me.ivBluecarmen.getVisibility());
        assertEquals(2, me.boxMenuAdapter.getItemCount());
        assertEquals(true, me.sbVideopricecid.isChecked());

        me.sbVideopricecid.setChecked(false);
        HomeHost.settle(500);

        // Unchecking sends canvideo 0, and the switch stays off once the answer arrives.
        assertEquals("0", host.backend.lastRequest("/user/update_user_info.php").fields.get("canvideo"));
        assertEquals(false, me.sbVideopricecid.isChecked());
    }

    @Test
    public void meTabBindsItsPricesAndMenusWhenTheHintColourIsEmpty() throws Exception {
        host.stop();
        // This is the stock my-params file with its "#ff6600" colour emptied. The tab must still
        // bind its hint text, switch, badge and menus.
        host = new HomeHost(Collections.singletonMap("setting/get_my_param.php", new String(Files.readAllBytes(new File(
                System.getProperty("backend.data"), "setting/get_my_param.php.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"#ff6600\"", "\"\"")));
        host.startHome();
        PersonalFragment2 me = host.tab("me");

        assertEquals("视频接听", me.videohinttext.getText().toString());
        assertEquals(true, me.sbVideopricecid.isChecked());
        assertEquals(View.VISIBLE, me.ivGoldcarmen.getVisibility());
        assertEquals(2, me.boxMenuAdapter.getItemCount());
    }

    @Test
    public void aSwitchRefusedAfterTheUserLeftTheAppIsAnsweredWithoutACrash() throws Exception {
        host.stop();
        host = new HomeHost(Collections.singletonMap("user/update_user_info.php",
                "{\"errno\":1,\"content\":\"设置失败\",\"data\":\"\"}"));
        // The activity is built directly instead of through startHome, so this test holds the
        // controller and can destroy the screen. settle(1500) gives its start-up requests time to
        // be answered.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup();
        host.home = screen.get();
        HomeHost.settle(1500);
        PersonalFragment2 me = host.tab("me");

        me.sbVideopricecid.setChecked(false);
        // The screen is destroyed right after the switch, before the update's refusal can arrive.
        screen.pause().stop().destroy();
        // Polls in steps of 50, at most 200 times, until the update request reaches the backend.
        // It then settles 1000 more so the refusal is delivered to the destroyed screen; the test
        // passes if nothing throws.
        for (int i = 0; i < 200 && host.backend.lastRequest("/user/update_user_info.php") == null; i++) {
            HomeHost.settle(50);
        }
        HomeHost.settle(1000);

        assertEquals("0", host.backend.lastRequest("/user/update_user_info.php").fields.get("canvideo"));
    }
}
