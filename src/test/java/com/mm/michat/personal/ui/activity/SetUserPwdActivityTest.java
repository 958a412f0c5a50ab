/*
 * Drives the password page, opened through Navigator2 for the bound phone 13800138000, against a
 * local backend given canned answers. The first test enters a matching eight-character password.
 * It then decrypts the t_mm field the backend received, using the application's key, to read the
 * phone and password inside. The second enters a seven-character pair and then two different ones,
 * checking the toast for each and that no request was sent.
 */
package com.mm.michat.personal.ui.activity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.PersonalScreens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.BackendServer;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The login password: with none set yet, a password entered twice goes to the backend with the
 * bound phone, encrypted. A password under 8 characters, or two that differ, stay on the phone.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SetUserPwdActivityTest {

    @Test
    public void passwordIsSet() throws Exception {
        // The backend's content text is what the success toast shows.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/talent_mark.php",
                "{\"errno\":0,\"content\":\"密码设置成功\"}"));
        try {
            SetUserPwdActivity pwd = open();
            pwd.etPassword.setText("abc12345");
            // The condition never holds, so this only lets 100 ms pass between entries.
            PersonalScreens.waitFor(() -> false, 100); // taps are debounced
            pwd.etPasswordagain.setText("abc12345");
            pwd.tvCommit.performClick();
            PersonalScreens.waitFor(pwd::isFinishing, 5000);
            // t_mm holds JSON encrypted with MiChatApplication.rsaEncryptedKey. Decrypting it with
            // the same key and AppKeyConfig.hexDigits gives t for the phone and mm for the
            // password.
            JSONObject sent = new JSONObject(CryptoUtils.decrypt(backend.lastRequest("/user/talent_mark.php").fields.get("t_mm"),
                    MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits));
            assertEquals("13800138000", sent.getString("t"));
            assertEquals("abc12345", sent.getString("mm"));
            assertEquals("密码设置成功", PersonalScreens.toastText());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void shortOrDifferentPasswordIsRefused() throws Exception {
        // With no canned answers, nothing on this page should reach the backend.
        BackendServer backend = BackendHost.start(Collections.emptyMap());
        try {
            SetUserPwdActivity pwd = open();
            // abc1234 has 7 characters, one under the minimum.
            pwd.etPassword.setText("abc1234");
            pwd.etPasswordagain.setText("abc1234");
            pwd.tvCommit.performClick();
            assertEquals("密码不能小于8位", ShadowToast.getTextOfLatestToast());

            PersonalScreens.waitFor(() -> false, 100); // taps are debounced
            // Both entries now have 8 characters but differ in the last one, so only the mismatch
            // check can refuse them.
            pwd.etPasswordagain.setText("abc12345");
            pwd.etPassword.setText("abc12346");
            pwd.tvCommit.performClick();
            assertEquals("两次填写密码不一致", ShadowToast.getTextOfLatestToast());
            assertNull(backend.lastRequest("/user/talent_mark.php"));
        } finally {
            backend.stop();
        }
    }

    /** The password page as account and security opens it for a bound phone and no password yet. */
    private static SetUserPwdActivity open() throws Exception {
        RuntimeEnvironment.getApplication();
        // Opens the page through Navigator2 with the phone that passwordIsSet expects to find in
        // t.
        return PersonalScreens.route(SetUserPwdActivity.class, context -> Navigator2.openSetPassword(context, "13800138000", ""));
    }
}
