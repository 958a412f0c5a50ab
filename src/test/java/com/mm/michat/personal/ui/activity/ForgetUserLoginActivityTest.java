/*
 * Drives the forgotten-login-password flow against a local backend whose only canned answer is a
 * successful reset. The set-password screen is opened for a bound phone, and its forgot link
 * starts the recovery screen. The test then requests a code, checks that a commit with an empty
 * code is refused, and commits again with a code. Finally it reads the reset request back from the
 * backend, decrypts it with the app's own key material and checks each field.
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

import java.util.Collections;

import backend.BackendServer;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recovering the login password: the password page opens it for the bound phone; a code sent to
 * that phone and a new password go to the backend, encrypted, and both pages close.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForgetUserLoginActivityTest {

    @Test
    public void newPasswordIsSent() throws Exception {
        // Only the reset endpoint is given an answer; the try/finally stops the backend even when
        // an assertion or wait fails.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/talent_mark.php",
                "{\"errno\":0,\"content\":\"密码已重置\"}"));
        try {
            // Touching the application forces the lazily loaded application to exist before any
            // screen is routed.
            RuntimeEnvironment.getApplication();
            SetUserPwdActivity pwd = PersonalScreens.route(SetUserPwdActivity.class,
                    context -> Navigator2.openSetPassword(context, "13800138000", "old"));
            pwd.tvForgetloginpwd.performClick();
            ForgetUserLoginActivity forget = PersonalScreens.show(ForgetUserLoginActivity.class,
                    shadowOf(pwd).getNextStartedActivity());

            forget.tvGetauthcode.performClick();
            // A condition that never holds turns waitFor into a plain 100 ms pause, giving the
            // code request time to rewrite the phone hint.
            PersonalScreens.waitFor(() -> false, 100);
            assertEquals("您的密保手机号是+86 13800138000短信验证码已发送", forget.tvPhonenumhint.getText().toString());
            forget.etAuthcode.setText("8642");
            // Typing then clearing the code leaves the field empty, so this first commit must stop
            // at the empty-code toast instead of reaching the backend.
            forget.etAuthcode.setText("");
            forget.etNewpwd.setText("newpass88");
            forget.tvCommit.performClick();
            PersonalScreens.waitFor(() -> PersonalScreens.toastText() != null, 2000);
            assertEquals("验证码不能为空", PersonalScreens.toastText());
            forget.etAuthcode.setText("8642");
            forget.tvCommit.performClick();
            // The recovery screen finishing marks a completed submit, so the request is only read
            // after it.
            PersonalScreens.waitFor(forget::isFinishing, 5000);

            // The whole form travels encrypted in t_mm; decrypting it with the same key and digit
            // table the app uses gives JSON with t for the phone, code for the code and xmm for
            // the new password.
            JSONObject sent = new JSONObject(CryptoUtils.decrypt(backend.lastRequest("/user/talent_mark.php").fields.get("t_mm"),
                    MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits));
            assertEquals("13800138000", sent.getString("t"));
            assertEquals("8642", sent.getString("code"));
            assertEquals("newpass88", sent.getString("xmm"));
            // A successful reset closes the password page as well as the recovery page.
            assertTrue(pwd.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
