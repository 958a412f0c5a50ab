/*
 * Drives the anchor call-settings page in three Robolectric tests, each with its own local
 * backend. The first reads its answers from the backend.data folder, and the other two give one
 * path a fixed JSON answer. Answer keys are written without a leading slash, while lastRequest is
 * queried with one. Each test waits for the profile's text or a toast before asserting, since the
 * profile is shown only after the backend answers.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;

import com.mm.michat.app.BackendHost;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.Collections;

import backend.BackendServer;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;

/**
 * The anchor's call settings: they show the backend's profile, and turning video calls on saves it
 * at the backend and shows the video price row.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnchorSettingActivityTest {

    @Test
    public void videoCallsTurnOn() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            AnchorSettingActivity settings = PersonalScreens.route(AnchorSettingActivity.class, Navigator::openAnchorSetting);
            PersonalScreens.waitFor(() -> "阿明".equals(settings.tvNickname.getText().toString()), 5000);
            assertEquals("已认证", settings.tvVerify.getText().toString());
            // The video price row must be hidden before the switch is tapped; it is checked again
            // after the backend confirms.
            assertEquals(View.GONE, settings.llVideopricesetting.getVisibility());

            settings.sbVideoswitch.performClick();
            PersonalScreens.waitFor(() -> "视频上线成功".equals(PersonalScreens.toastText()), 5000);
            assertEquals("1", backend.lastRequest("/user/update_user_info.php").fields.get("canvideo"));
            assertEquals(View.VISIBLE, settings.llVideopricesetting.getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void profileWithoutTextColourShows() throws Exception {
        // The profile has an empty color_set_text but a non-empty video_set_text, and the hint
        // must still show the latter.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_anchor_profile.php",
                "{\"errno\":0,\"content\":\"\",\"data\":{\"nickname\":\"阿明\","
                        + "\"show_call_switch\":\"1\",\"color_set_text\":\"\",\"video_set_text\":\"开启后可接听视频通话\"}}"));
        try {
            RuntimeEnvironment.getApplication();
            AnchorSettingActivity settings = PersonalScreens.route(AnchorSettingActivity.class, Navigator::openAnchorSetting);
            PersonalScreens.waitFor(() -> "阿明".equals(settings.tvNickname.getText().toString()), 5000);
            assertEquals("开启后可接听视频通话", settings.videohinttext.getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void profileFailureShowsErrorView() throws Exception {
        // A non-zero errno with a message fails the request, and that message is what the toast
        // must show.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_anchor_profile.php",
                "{\"errno\":1,\"content\":\"请先完成主播认证\"}"));
        try {
            RuntimeEnvironment.getApplication();
            AnchorSettingActivity settings = PersonalScreens.route(AnchorSettingActivity.class, Navigator::openAnchorSetting);
            PersonalScreens.waitFor(() -> "请先完成主播认证".equals(PersonalScreens.toastText()), 5000);
            // Repeats the waited-for condition as an assertion, so the test fails here if the
            // toast never came.
            assertEquals("请先完成主播认证", PersonalScreens.toastText());
            assertEquals(View.VISIBLE, settings.rlErrorcontent.getVisibility());
            assertEquals(View.GONE, settings.osvContent.getVisibility());
        } finally {
            backend.stop();
        }
    }
}
