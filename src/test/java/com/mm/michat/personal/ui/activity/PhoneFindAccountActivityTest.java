/*
 * Finds an account by phone. Both tests start a backend with no canned answers and write the
 * answer files into its dataDir before the screens need them. The user info in the find answer is
 * encrypted with the app's own key material, so the app can decrypt it. The first test checks the
 * request, with the phone encrypted and the code plain, and the switch offer the answer produces.
 * The second test makes the system-parameter call fail once the offer is up. It then submits the
 * switch and expects the server's message to be shown and no loading dialog to remain.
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;
import unnamed.AccountSwitchDialog;
import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.LoadingDialog;
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding an account: the find page opens the search by phone; the number, encrypted, and the
 * code go to the backend, and the account it finds is offered to switch to. A switch the server
 * refuses shows its message and takes the loading dialog away.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneFindAccountActivityTest {

    @Test
    public void foundAccountIsOffered() throws Exception {
        // An empty map starts the backend with nothing canned; answers are written as files named
        // after the endpoint path plus .json.
        BackendServer backend = BackendHost.start(Collections.emptyMap());
        try {
            RuntimeEnvironment.getApplication();
            // The found account is encrypted with the same key and digit table the app decrypts
            // with, giving a string the app can read.
            String found = CryptoUtils.encrypt("{\"userid\":\"200002\",\"nickname\":\"旧号小明\",\"usersig\":\"sig2\","
                    + "\"password\":\"pw2\",\"sex\":\"1\",\"age\":\"30\"}", MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            // Written before routing so the file is in place when the find request comes.
            Files.write(new File(backend.dataDir, "user/find_account.php.json").toPath(),
                    ("{\"errno\":0,\"data\":{\"userinfo\":\"" + found + "\"}}").getBytes(StandardCharsets.UTF_8));
            FindAccountActivity find = PersonalScreens.route(FindAccountActivity.class, Navigator2::openFindAccount);
            find.findViewById(R.id.stv_findbyphone).performClick();
            PhoneFindAccountActivity byPhone = PersonalScreens.show(PhoneFindAccountActivity.class,
                    shadowOf(find).getNextStartedActivity());

            byPhone.etPhone.setText("13800138000");
            byPhone.tvGetauthcode.performClick();
            // Asking for a code brings up a dialog that must be confirmed with 好 before the code
            // can be typed.
            HomeScreens.tapInDialog("好");
            byPhone.etAuthcode.setText("2468");
            byPhone.rbCommit.performClick();
            // The switch offer is the latest dialog once the find answer has been decrypted.
            PersonalScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountSwitchDialog, 5000);

            BackendServer.Request sent = backend.lastRequest("/user/find_account.php");
            assertEquals("2468", sent.fields.get("code"));
            // The phone travels encrypted in t while the code is sent as plain text.
            assertEquals("13800138000", CryptoUtils.decrypt(sent.fields.get("t"), MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits));
            AccountSwitchDialog offer = (AccountSwitchDialog) ShadowDialog.getLatestDialog();
            assertEquals("旧号小明", offer.nicknameText.getText().toString());
            // The offer shows the found nickname and the id prefixed with ID:.
            assertEquals("ID:200002", offer.userIdText.getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRefusedSwitchClosesTheLoadingDialog() throws Exception {
        BackendServer backend = BackendHost.start(Collections.emptyMap());
        try {
            RuntimeEnvironment.getApplication();
            String found = CryptoUtils.encrypt("{\"userid\":\"200002\",\"nickname\":\"旧号小明\",\"usersig\":\"sig2\","
                    + "\"password\":\"pw2\",\"sex\":\"1\",\"age\":\"30\"}", MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            Files.write(new File(backend.dataDir, "user/find_account.php.json").toPath(),
                    ("{\"errno\":0,\"data\":{\"userinfo\":\"" + found + "\"}}").getBytes(StandardCharsets.UTF_8));
            FindAccountActivity find = PersonalScreens.route(FindAccountActivity.class, Navigator2::openFindAccount);
            find.findViewById(R.id.stv_findbyphone).performClick();
            PhoneFindAccountActivity byPhone = PersonalScreens.show(PhoneFindAccountActivity.class,
                    shadowOf(find).getNextStartedActivity());
            // From here to the offer, the steps repeat the first test.
            byPhone.etPhone.setText("13800138000");
            byPhone.tvGetauthcode.performClick();
            HomeScreens.tapInDialog("好");
            byPhone.etAuthcode.setText("2468");
            byPhone.rbCommit.performClick();
            PersonalScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountSwitchDialog, 5000);
            // The failing system-parameter answer is written only once the offer is showing, so
            // that it meets the switch step.
            Files.write(new File(backend.dataDir, "setting/get_sys_param.php.json").toPath(),
                    "{\"errno\":1,\"content\":\"系统维护中\"}".getBytes(StandardCharsets.UTF_8));

            ((AccountSwitchDialog) ShadowDialog.getLatestDialog()).submitButton.performClick();
            // The server's content, 系统维护中, is expected as the toast.
            PersonalScreens.waitFor(() -> "系统维护中".equals(HomeScreens.lastToast()), 5000);

            assertEquals("系统维护中", HomeScreens.lastToast());
            // LoadingDialog.current being null shows no loading dialog is left after the refusal.
            assertNull(LoadingDialog.current);
        } finally {
            backend.stop();
        }
    }
}
