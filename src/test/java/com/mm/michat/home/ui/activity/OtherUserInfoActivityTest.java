/*
 * Runs another user's profile against the backend's stored responses, changed by plain text
 * replacement when a case needs it. The tests check follow, report, block and voice call, then
 * unblock and report withdrawal, review mode hiding the video button, the album opening a preview
 * that is not self, and a verify-"4" account whose follow button bans and unbans. Each test builds
 * HomeActivity, opens user 200002 through Navigator2 and checks the request fields that the
 * backend records for each path. State held in static fields is reset in finally where a test
 * changes it.
 */
package com.mm.michat.home.ui.activity;

import android.view.View;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import unnamed.Navigator2;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Another user's profile, opened by the router as the lists open it: the backend's profile is
 * shown, the follow button follows the user, and the more menu's report item leads to the report
 * screen, which sends the report; the user is blocked, and the voice call button asks the backend
 * for the call. A user already blocked and reported is unblocked and the report withdrawn. In the
 * server's review mode (isappcheck "1") the video call button is hidden. The album opens the
 * user's photos in the photo preview. For a verify-four account the follow button bans the user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherUserInfoActivityTest {

    @Test
    public void profileFollowAndReport() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openUserInfo(home, "200002");
            OtherUserInfoActivity profile = HomeScreens.open(OtherUserInfoActivity.class);

            assertEquals("200002", backend.lastRequest("/user/get_user_info.php").fields.get("userid"));
            // 小雨 is user 200002's nickname in the stored profile.
            assertEquals("小雨", profile.tvNickname.getText().toString());

            profile.dcbLadyFollowuser.performClick();
            HomeScreens.idle(500);
            assertEquals("200002", backend.lastRequest("/friend/follow.php").fields.get("userid"));
            // The button's text changes to 已关注 only after the follow is done.
            assertEquals("已关注", profile.dcbLadyFollowuser.getText().toString());

            profile.ivMore.performClick();
            HomeScreens.tapInDialog("举报");
            AccusationUserActivity report = HomeScreens.open(AccusationUserActivity.class);
            report.etMemo.setText("发广告");
            // tvRight sends the report; memo carries the text typed into etMemo.
            report.tvRight.performClick();
            HomeScreens.idle(500);
            assertEquals("200002", backend.lastRequest("/user/report_user.php").fields.get("userid"));
            assertEquals("发广告", backend.lastRequest("/user/report_user.php").fields.get("memo"));

            profile.ivMore.performClick();
            HomeScreens.tapInDialog("拉入黑名单");
            // Blocking takes a second tap on the confirm dialog before the request goes out.
            HomeScreens.tapInDialog("确认");
            HomeScreens.idle(500);
            assertEquals("200002", backend.lastRequest("/friend/add_blacklist.php").fields.get("userid"));

            profile.btvPhone.performClick();
            HomeScreens.idle(500);
            assertEquals("200002", backend.lastRequest("/call/start_call.php").fields.get("to_userid"));
            // btvPhone asks for a voice call, so isvideo is "N".
            assertEquals("N", backend.lastRequest("/call/start_call.php").fields.get("isvideo"));
            // Takes the audio call screen that the call start opened, so it does not carry over
            // into later checks.
            HomeScreens.next(com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity.class);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aBlockedAndReportedUserIsUnblockedAndTheReportWithdrawn() throws Exception {
        // The replacement needs an exact text match; if the stored file's spacing differs, nothing
        // is replaced and the user shows as not blocked.
        String profile = new String(Files.readAllBytes(new File(System.getProperty("backend.data"), "user/get_user_info.php.json")
                .toPath()), StandardCharsets.UTF_8).replace("\"isblack\": \"N\"", "\"isblack\": \"Y\", \"cancel_report\": \"1\"");
        BackendServer backend = HomeScreens.backend("user/get_user_info.php", profile);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openUserInfo(home, "200002");
            OtherUserInfoActivity user = HomeScreens.open(OtherUserInfoActivity.class);

            user.ivMore.performClick();
            HomeScreens.tapInDialog("取消黑名单");
            HomeScreens.idle(500);
            assertEquals("200002", backend.lastRequest("/friend/remove_blacklist.php").fields.get("userid"));

            user.ivMore.performClick();
            // After unblocking, the same menu offers to block again, which shows that the screen's
            // own state changed.
            assertNotNull(HomeScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拉入黑名单"));
            HomeScreens.tapInDialog("撤销举报");
            HomeScreens.idle(500);
            assertEquals("200002", backend.lastRequest("/friend/cancel_report.php").fields.get("userid"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void reviewModeHidesTheVideoCall() throws Exception {
        // The same exact-text replacement turns on review mode in the sys params.
        String sysParams = new String(Files.readAllBytes(new File(System.getProperty("backend.data"), "setting/get_sys_param.php.json")
                .toPath()), StandardCharsets.UTF_8).replace("\"isappcheck\": \"0\"", "\"isappcheck\": \"1\"");
        BackendServer backend = HomeScreens.backend("setting/get_sys_param.php", sysParams);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openUserInfo(home, "200002");
            OtherUserInfoActivity user = HomeScreens.open(OtherUserInfoActivity.class);

            assertEquals(View.GONE, user.btvVideo.getVisibility());
        } finally {
            backend.stop();
            // Sets the static MiChatApplication.defaultMinusOne back to "-1" so that later tests
            // in the same JVM start from that value.
            MiChatApplication.defaultMinusOne = "-1";
        }
    }

    @Test
    public void theAlbumOpensTheUsersPhotosInThePreview() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            Navigator2.openUserInfo(home, "200002");
            OtherUserInfoActivity user = HomeScreens.open(OtherUserInfoActivity.class);

            user.stvMorepho.performClick();
            PhotoPreViewActivity2 preview = HomeScreens.open(PhotoPreViewActivity2.class);
            assertEquals("200002", preview.userId);
            assertEquals("p1", preview.currentPhoto.id);
            // The preview of another user's album is not self, unlike the one opened from the own
            // profile.
            assertFalse(preview.isSelf);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aVerifyFourUserBansTheUserFromTheFollowButton() throws Exception {
        BackendServer backend = HomeScreens.backend();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            // Set before the profile opens, so the verify value is in force when the screen is
            // built.
            UserSession.setVerifyAndSave("4");
            Navigator2.openUserInfo(home, "200002");
            OtherUserInfoActivity user = HomeScreens.open(OtherUserInfoActivity.class);

            assertEquals("禁用该用户", user.dcbLadyFollowuser.getText().toString());
            user.dcbLadyFollowuser.performClick();
            HomeScreens.idle(500);
            assertEquals("200002", backend.lastRequest("/friend/follow.php").fields.get("userid"));
            // The button's text toggles to the unban action once the request has been sent.
            assertEquals("解禁该用户", user.dcbLadyFollowuser.getText().toString());
        } finally {
            backend.stop();
            // verify is static session state, so it is cleared here to keep later tests on an
            // ordinary account.
            UserSession.userInfo.verify = null;
        }
    }
}
