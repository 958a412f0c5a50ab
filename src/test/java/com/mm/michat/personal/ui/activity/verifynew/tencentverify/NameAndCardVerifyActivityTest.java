/*
 * Checks the real-name page through two tests on a data-directory backend. The first test enters a
 * rejected number and then a valid one, reading the toast and the recorded request each time, and
 * ends with the stored certified state. The second test feeds the ID field text directly and
 * follows how its formatter regroups the digits after a deletion.
 */
package com.mm.michat.personal.ui.activity.verifynew.tencentverify;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import backend.BackendServer;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.Navigator;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Real-name verification: an ID number that fails the check stays on the phone; a valid name and
 * number go to the backend encrypted, and its answer marks me certified.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NameAndCardVerifyActivityTest {

    @Test
    public void onlyValidNumberIsSentAndCertifies() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            NameAndCardVerifyActivity verify = PersonalScreens.route(NameAndCardVerifyActivity.class,
                    Navigator::openRealNameAuth);
            verify.nameEditText.setText("张三");
            // This number differs from the valid one only in its last character, and the page
            // rejects it.
            verify.idCardEditText.setText("110105194912310021");
            verify.verifyButton.performClick();
            PersonalScreens.waitFor(() -> PersonalScreens.toastText() != null, 2000);
            assertEquals("身份证号码输入有误", PersonalScreens.toastText());
            // No request was recorded, so the rejection happened on the phone.
            assertNull(backend.lastRequest("/user/check_realname.php"));

            PersonalScreens.waitFor(() -> false, 1100); // the button takes one tap a second
            verify.idCardEditText.setText("11010519491231002X");
            verify.verifyButton.performClick();
            PersonalScreens.waitFor(() -> "实名成功".equals(PersonalScreens.toastText()), 5000);
            // The number is sent encrypted in id_card; decrypting it with the app's key gives the
            // entered text back.
            String sentNumber = backend.lastRequest("/user/check_realname.php").fields.get("id_card");
            assertEquals("11010519491231002X", CryptoUtils.decrypt(sentNumber, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits));
            // The certified flag is saved from the backend's answer, which the test reads back
            // from the session.
            assertEquals("1", UserSession.getIsCertified());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void backspaceAfterAGroupSpaceDeletesTheDigitBeforeIt() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            NameAndCardVerifyActivity verify = PersonalScreens.route(NameAndCardVerifyActivity.class,
                    Navigator::openRealNameAuth);
            verify.idCardEditText.setText("11010519491231002X");
            // Spaces are inserted after the 6th and 14th digits, giving groups of 6, 8 and 4.
            assertEquals("110105 19491231 002X", verify.idCardEditText.getText().toString());

            verify.idCardEditText.getText().delete(6, 7); // backspace with the cursor just after the first space
            // Deleting the space at index 6 also removes the 5 before it; the remaining 17
            // characters regroup as 6, 8 and 3.
            assertEquals("110101 94912310 02X", verify.idCardEditText.getText().toString());
        } finally {
            backend.stop();
        }
    }
}
