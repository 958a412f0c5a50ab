/*
 * Verifies the current account by phone. The backend's answer file is written before the screens
 * open and holds an encrypted user info carrying a password for the session's id. The verify
 * page's phone option opens the phone check, where a code is requested, confirmed and submitted.
 * The test then checks that the request carried my id and the code, and that the returned password
 * replaced the stored one.
 */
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.Navigator2;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Verifying my account: the verify page opens the check by phone; number and code go to the
 * backend with my id, and the password it gives back for my id is kept.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneVerifyAccountActivityTest {

    @Test
    public void verifiedPasswordIsKept() throws Exception {
        BackendServer backend = BackendHost.start(Collections.emptyMap());
        try {
            RuntimeEnvironment.getApplication();
            // The saved id must match the userid inside the encrypted answer and the one expected
            // in the request.
            UserSession.saveUserid("100001");
            // Encrypted with the app's key material so that the app can decrypt the password out
            // of it.
            String answer = CryptoUtils.encrypt("{\"userid\":\"100001\",\"password\":\"newpw\"}",
                    MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            Files.write(new File(backend.dataDir, "user/get_account_userinfo.php.json").toPath(),
                    ("{\"errno\":0,\"data\":{\"userinfo\":\"" + answer + "\"}}").getBytes(StandardCharsets.UTF_8));
            VerifyAccountActivity verify = PersonalScreens.route(VerifyAccountActivity.class, Navigator2::openVerifyAccount);
            verify.findViewById(R.id.stv_findbyphone).performClick();
            PhoneVerifyAccountActivity byPhone = PersonalScreens.show(PhoneVerifyAccountActivity.class,
                    shadowOf(verify).getNextStartedActivity());

            byPhone.etPhone.setText("13800138000");
            byPhone.tvGetauthcode.performClick();
            // The code request shows a dialog that has to be confirmed with 好.
            HomeScreens.tapInDialog("好");
            byPhone.etAuthcode.setText("1357");
            byPhone.rbCommit.performClick();
            // The phone screen finishing marks the end of a successful verification.
            PersonalScreens.waitFor(byPhone::isFinishing, 5000);

            BackendServer.Request sent = backend.lastRequest("/user/get_account_userinfo.php");
            // The user id is sent as plain text, taken from the session saved above.
            assertEquals("100001", sent.fields.get("userid"));
            assertEquals("1357", sent.fields.get("code"));
            // The password decrypted from the answer is now the session's password.
            assertEquals("newpw", UserSession.getPassword());
            assertEquals("验证成功", PersonalScreens.toastText());
        } finally {
            backend.stop();
        }
    }
}
