package com.mm.michat.personal.ui.activity;

import com.mm.michat.R;
import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.HomeScreens;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Teen mode: the settings page opens its page; with a bound phone, a password entered twice turns
 * the mode on at the backend, encrypted. A second entry that differs sends nothing; a password
 * the backend rejects three times offers the recovery, where a code sent to the bound phone
 * turns the mode off.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class YoungPwdActivityTest {

    /**
     * Tests the teen mode password page in both directions, sharing openDetail, which writes a
     * status answer with an encrypted bound phone and opens the teen mode page from the settings
     * page. With status "0", the tests enter and confirm a password to turn the mode on. With
     * status "1", the page asks to verify the password, and three rejected tries lead to the
     * recovery page, where an SMS code turns the mode off. Requests are checked through the
     * backend's record, and encrypted fields are decrypted with the app's key and hexDigits.
     */
    @Test
    public void passwordTwiceTurnsModeOn() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/chat_mode.php",
                "{\"errno\":0,\"content\":\"青少年模式已开启\"}"));
        try {
            // Status "0" means the mode is off, so the commit button leads to setting a new
            // password.
            YoungDetailActivity detail = openDetail(backend, "0");
            assertEquals("青少年模式未开启", detail.tvAdolescenttitle.getText().toString());
            detail.tvCommit.performClick();
            YoungPwdActivity pwd = PersonalScreens.show(YoungPwdActivity.class, shadowOf(detail).getNextStartedActivity());

            // Setting a full four-digit text completes an entry; the second entry, 1243, differs
            // from 1234.
            pwd.vcedpassword.setText("1234");
            pwd.vcedpassword.setText("1243");
            assertEquals("两次密码输入不一致，请重新输入", pwd.tvPasswordhint.getText().toString());
            // A mismatch sends nothing; the backend has no chat_mode request yet.
            assertNull(backend.lastRequest("/user/chat_mode.php"));

            // The first entry is still held, so a third text of 1234 matches it and sends mode
            // "1".
            pwd.vcedpassword.setText("1234");
            PersonalScreens.waitFor(pwd::isFinishing, 5000);
            BackendServer.Request sent = backend.lastRequest("/user/chat_mode.php");
            assertEquals("1", sent.fields.get("mode"));
            // The password does not travel as plain text, but decrypting it with the app's key
            // gives back 1234.
            assertEquals("1234", CryptoUtils.decrypt(sent.fields.get("pwd"), MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits));
            // Success also closes the teen mode page that opened the password page.
            assertTrue(detail.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void threeRejectionsLeadToRecovery() throws Exception {
        // Every password check in this test gets error -2 with the wrong-password content.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/chat_mode.php",
                "{\"errno\":-2,\"content\":\"密码错误\"}"));
        try {
            // Status "1" means the mode is on, so the password page verifies and sends mode "0".
            YoungDetailActivity detail = openDetail(backend, "1");
            detail.tvCommit.performClick();
            YoungPwdActivity pwd = PersonalScreens.show(YoungPwdActivity.class, shadowOf(detail).getNextStartedActivity());
            assertEquals("验证密码", pwd.tvPasswordtitle.getText().toString());
            for (int i = 0; i < 3; i++) {
                // The request count taken before each entry lets the wait below tell this round's
                // answer from the last one.
                int before = backend.getRequests().size();
                pwd.vcedpassword.setText("1111");
                // The field is emptied after each rejection, so waiting for both an empty field
                // and a new request ensures this round has been handled.
                PersonalScreens.waitFor(() -> "".equals(pwd.vcedpassword.getText().toString())
                        && backend.getRequests().size() > before, 5000);
                // Rounds 0 and 1 leave no dialog (i < 2 is true, dialog null); round 2 has a
                // dialog, so both sides are false.
                assertEquals(i < 2, ShadowDialog.getLatestDialog() == null);
            }
            assertEquals("0", backend.lastRequest("/user/chat_mode.php").fields.get("mode"));
            assertEquals("密码错误", PersonalScreens.toastText());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            HomeScreens.tapInDialog("找回密码");
            // The recovery dialog's button starts the recovery page from the password page, not
            // from the teen mode page.
            ForgetYoungPwdActivity forget = PersonalScreens.show(ForgetYoungPwdActivity.class, shadowOf(pwd).getNextStartedActivity());
            forget.tvCommit.performClick();
            PersonalScreens.waitFor(() -> false, 100);
            // The bound phone 13800138000 is shown with its first three and last four digits kept
            // and the middle four masked.
            assertEquals("已发送到  +86 138****8000", forget.tvPhonenumhint.getText().toString());
            // The chat_mode answer is switched to success before the code is entered, so the
            // request the code triggers is no longer rejected.
            Files.write(new File(backend.dataDir, "user/chat_mode.php.json").toPath(),
                    "{\"errno\":0,\"content\":\"青少年模式已关闭\"}".getBytes(StandardCharsets.UTF_8));
            forget.vcedCode.setText("9753");
            PersonalScreens.waitFor(forget::isFinishing, 5000);
            BackendServer.Request sent = backend.lastRequest("/user/chat_mode.php");
            // The code goes as plain text; the phone goes encrypted in field t.
            assertEquals("9753", sent.fields.get("code"));
            assertEquals("13800138000", CryptoUtils.decrypt(sent.fields.get("t"), MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits));
            // The recovery also closes the teen mode page that the test opened first.
            assertTrue(detail.isFinishing());
        } finally {
            backend.stop();
        }
    }

    /** The teen mode page from the settings page, on a status of the backend with a bound phone. */
    private static YoungDetailActivity openDetail(BackendServer backend, String status) throws Exception {
        RuntimeEnvironment.getApplication();
        // The status answer carries the phone encrypted with the app's key, the form the recovery
        // page decrypts and masks.
        String phone = CryptoUtils.encrypt("13800138000", MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
        // The status data file must exist before the settings page opens the teen mode page that
        // requests it.
        Files.write(new File(backend.dataDir, "user/get_adolescent_status.php.json").toPath(), ("{\"errno\":0,\"data\":{"
                + "\"isAdolescentStatus\":\"" + status + "\",\"phonenumber\":\"" + phone + "\","
                + "\"adolescentContent\":[\"每日使用时长受限\"]}}").getBytes(StandardCharsets.UTF_8));
        SystemSettingActivity2 settings = PersonalScreens.route(SystemSettingActivity2.class, Navigator::openSettings);
        settings.findViewById(R.id.stv_youngmode).performClick();
        YoungDetailActivity detail = PersonalScreens.show(YoungDetailActivity.class, shadowOf(settings).getNextStartedActivity());
        // The single adolescentContent entry gives one item, and its arrival shows that the status
        // answer has been applied.
        PersonalScreens.waitFor(() -> detail.adapter.getCount() == 1, 5000);
        return detail;
    }
}
