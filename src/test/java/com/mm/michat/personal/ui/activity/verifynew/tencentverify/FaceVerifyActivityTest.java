/*
 * Runs the face check to a refusal against a local backend that stubs the notice with error -3.
 * Before opening the page, the test grants the runtime permissions and writes an encrypted face
 * order into the backend's data directory. It then fills the name and number, starts the check and
 * waits for the refusal toast. Finally it reads the recorded requests and checks that the page
 * stays open.
 */
package com.mm.michat.personal.ui.activity.verifynew.tencentverify;

import android.Manifest;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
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
import unnamed.Navigator;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face check: after the name and number pass, the backend's face order goes to the face
 * service, which answers not verified; the backend is told and its refusal is shown, and the page
 * stays for another try.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FaceVerifyActivityTest {

    @Test
    public void unverifiedFaceIsRefused() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/face_auth_notice.php",
                "{\"errno\":-3,\"content\":\"人脸核验未通过\"}"));
        try {
            // All four permissions are granted up front, so the page's permission checks pass
            // without a prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            UserSession.saveVerify("0");
            // The order is encrypted with the app's key and hexDigits, the same form as the
            // backend's data field.
            String order = CryptoUtils.encrypt("{\"appId\":\"app1\",\"orderNo\":\"order1\",\"faceId\":\"face1\",\"nonce\":\"n1\","
                    + "\"sign\":\"s1\",\"keyLicence\":\"k1\"}", MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            // The order must be in the data directory before the page requests it at the start of
            // the check.
            Files.write(new File(backend.dataDir, "user/get_face_auth_info.php.json").toPath(),
                    ("{\"errno\":0,\"data\":\"" + order + "\"}").getBytes(StandardCharsets.UTF_8));
            FaceVerifyActivity face = PersonalScreens.route(FaceVerifyActivity.class, Navigator::openFaceAuth);
            face.nameEdit.setText("张三");
            face.idCardEdit.setText("11010519491231002X");
            face.startButton.performClick();
            PersonalScreens.waitFor(() -> "人脸核验未通过".equals(PersonalScreens.toastText()), 5000);

            // The order request names the kind of check as faceverify.
            assertEquals("faceverify", backend.lastRequest("/user/get_face_auth_info.php").fields.get("modifytype"));
            // The face service's outcome reaches the backend through the notice request, whose
            // refusal is the toast.
            assertNotNull(backend.lastRequest("/user/face_auth_notice.php"));
            assertEquals("人脸核验未通过", PersonalScreens.toastText());
            // A refusal leaves the page open, so the user can try again.
            assertFalse(face.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
