/*
 * Exercises the phone-code login screen that Navigator2.openCodeLogin starts, with backend answers
 * keyed by path. The first test checks that a successful bind_phone sends the code with bindmode
 * "new", stores the bound phone and finishes the screen. The second test checks three things: no
 * code is requested before the agreement is ticked; with it ticked the SMS SDK sends the code; and
 * a -807 answer switches defaultZeroC to "1", so the next code request goes to the backend's
 * send_verify_code.
 */
package com.mm.michat.login.ui.activity;

import android.app.Application;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.Navigator2;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with phone number and code: the code login screen the router opens sends the code
 * to the backend, keeps the bound phone and closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegisterUserActivity4Test {

    @Test
    public void phoneAndCodeLogIn() throws Exception {
        // bind_phone succeeds with loginmode "1"; no answer is given for send_verify_code here.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/bind_phone.php",
                "{\"errno\":0,\"content\":\"\",\"data\":{\"is_setinfo\":\"0\",\"loginmode\":\"1\"}}"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Navigator2.openCodeLogin(app, "登录", "");
            RegisterUserActivity4 login = Robolectric.buildActivity(RegisterUserActivity4.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();

            // The agreement is ticked before the code tap, because the second test shows an
            // unticked box blocks the request.
            login.cbUseragreement.setChecked(true);
            login.etPhone.setText("13812345678");
            login.tvGetauthcode.performClick();
            login.etAuthcode.setText("1234");
            login.tvCommit.performClick();
            // Up to 200 rounds of idle plus 20 ms; the bound phone stays empty until the bind
            // answer is handled.
            for (int i = 0; i < 200 && UserSession.getBindPhonenumber().isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }

            assertEquals("1234", backend.lastRequest("/user/bind_phone.php").fields.get("code"));
            assertEquals("new", backend.lastRequest("/user/bind_phone.php").fields.get("bindmode"));
            assertEquals("13812345678", UserSession.getBindPhonenumber());
            assertTrue(login.isFinishing());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void codeRequestsNeedTheAgreementAndMoveToTheChannelTheBackendAsks() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // errno -807 on bind_phone is the answer after which defaultZeroC turns "1".
        answers.put("user/bind_phone.php", "{\"errno\":-807,\"content\":\"请重新获取验证码\",\"data\":\"\"}");
        answers.put("user/send_verify_code.php", "{\"errno\":0,\"content\":\"\",\"data\":\"\"}");
        BackendServer backend = BackendHost.start(answers);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // defaultZeroC is static; it is set to "0" here and again in finally, so every test
            // starts on the SDK channel.
            MiChatApplication.defaultZeroC = "0";
            Navigator2.openCodeLogin(app, "登录", "");
            RegisterUserActivity4 login = Robolectric.buildActivity(RegisterUserActivity4.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            login.etPhone.setText("13812345678");
            login.tvGetauthcode.performClick();
            ShadowLooper.idleMainLooper();
            // Without the agreement the tap requests nothing and the hint stays empty.
            assertEquals("", login.tvHint.getText().toString());

            // The SMS SDK's channel first, until the backend asks for its own.
            login.cbUseragreement.setChecked(true);
            login.tvGetauthcode.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("验证码已通过短信发送至+86 13812345678", login.tvHint.getText().toString());
            // Editing the number during the countdown must not re-arm the code button, so it still
            // has no click listener.
            login.etPhone.setText("13812345678"); // an edit while the countdown runs
            assertFalse(login.tvGetauthcode.hasOnClickListeners());
            login.etAuthcode.setText("1234");
            login.tvCommit.performClick();
            // Polls until the -807 answer has switched defaultZeroC to "1".
            for (int i = 0; i < 200 && !"1".equals(MiChatApplication.defaultZeroC); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // Advancing the looper 61 seconds ends the countdown; send_verify_code is still
            // unused, so the earlier code went through the SDK.
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
            assertNull(backend.lastRequest("/user/send_verify_code.php"));

            login.tvGetauthcode.performClick();
            // The loop only sleeps, so the request is sent without further main-looper work.
            for (int i = 0; i < 200 && backend.lastRequest("/user/send_verify_code.php") == null; i++) {
                Thread.sleep(20);
            }
            // The request field is decrypted with the same key as registration and must contain
            // the phone number.
            String sent = CryptoUtils.decrypt(backend.lastRequest("/user/send_verify_code.php").fields.get("request"),
                    MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            assertTrue(sent, sent.contains("13812345678"));
        } finally {
            MiChatApplication.defaultZeroC = "0";
            backend.stop();
        }
    }
}
