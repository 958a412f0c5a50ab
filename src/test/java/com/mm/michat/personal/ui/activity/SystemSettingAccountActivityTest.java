/*
 * Drives the account and security page against a local backend whose bind info decides what the
 * page shows. The first test encrypts a phone with the application's key and writes it as tmob
 * into the backend's stored answer. It then opens the page from the settings page and checks that
 * the bind status page shows the number in full. The other two tests open the page directly, once
 * with no phone in the bind info and once with the bind info refused. Both check that setting a
 * password then brings up the bind-phone dialog.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;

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
import unnamed.Navigator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account and security: the settings page opens it, it shows the backend's binding, and the phone
 * row opens the bound number, decrypted with the session's key. Without a bound phone, setting a
 * password asks to bind one first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SystemSettingAccountActivityTest {

    @Test
    public void boundPhoneIsShown() throws Exception {
        // The answer map is empty because the bind info is written into the backend's data folder
        // below.
        BackendServer backend = BackendHost.start(Collections.emptyMap());
        try {
            RuntimeEnvironment.getApplication();
            // The page must decrypt tmob with the same key and hexDigits to show the number.
            String tmob = CryptoUtils.encrypt("13800138000", MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            // Stored under the endpoint path plus .json in the backend's data folder, so
            // get_bind_info returns it. bindmobile is masked while tmob holds the full number.
            Files.write(new File(backend.dataDir, "user/get_bind_info.php.json").toPath(), ("{\"errno\":0,\"data\":{"
                    + "\"showBind\":\"1\",\"bindmobile\":\"138****8000\",\"tmob\":\"" + tmob + "\",\"mm\":\"x\","
                    + "\"wx_nickname\":\"微信小王\"}}").getBytes(StandardCharsets.UTF_8));
            SystemSettingActivity2 settings = PersonalScreens.route(SystemSettingActivity2.class, Navigator::openSettings);
            // The account row starts the account page, which is then shown from that started
            // intent.
            settings.findViewById(R.id.stv_accountsecurity).performClick();
            SystemSettingAccountActivity account = PersonalScreens.show(SystemSettingAccountActivity.class,
                    shadowOf(settings).getNextStartedActivity());
            PersonalScreens.waitFor(() -> "已绑定".equals(account.tvHintcontent.getText().toString()), 5000);
            // With a phone bound, the password row is shown and the destroy-account row is hidden.
            assertEquals(View.VISIBLE, account.rlSetuserpwd.getVisibility());
            assertEquals(View.GONE, account.stvDestoryuserid.getVisibility());

            account.rlBindphone.performClick();
            BindPhoneStatusActivity status = PersonalScreens.show(BindPhoneStatusActivity.class,
                    shadowOf(account).getNextStartedActivity());
            // The number shown is decrypted from tmob, not taken from the masked bindmobile.
            assertEquals("绑定的手机号：13800138000", status.bindedphonenumber.getText().toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void passwordNeedsBoundPhone() throws Exception {
        // The bind info has showBind but no bound phone, so the hint reads 未绑定.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_bind_info.php",
                "{\"errno\":0,\"data\":{\"showBind\":\"1\"}}"));
        try {
            RuntimeEnvironment.getApplication();
            SystemSettingAccountActivity account = PersonalScreens.route(SystemSettingAccountActivity.class,
                    Navigator2::openAccountSecurity);
            PersonalScreens.waitFor(() -> "未绑定".equals(account.tvHintcontent.getText().toString()), 5000);
            account.rlSetuserpwd.performClick();
            // The dialog's text is looked up in its window's view tree.
            assertNotNull(HomeScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您暂未绑定手机，设置密码需绑定手机"));
            // No page is started, and the dialog is the only answer.
            assertNull(shadowOf(account).getNextStartedActivity());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void bindInfoFailureIsShownAndRowsStillWork() throws Exception {
        // errno 1 comes with a message, which the page shows as a toast.
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/get_bind_info.php",
                "{\"errno\":1,\"content\":\"账户信息获取失败\"}"));
        try {
            RuntimeEnvironment.getApplication();
            SystemSettingAccountActivity account = PersonalScreens.route(SystemSettingAccountActivity.class,
                    Navigator2::openAccountSecurity);
            PersonalScreens.waitFor(() -> "账户信息获取失败".equals(PersonalScreens.toastText()), 5000);
            assertEquals("账户信息获取失败", PersonalScreens.toastText());
            // With no bind info loaded, the password row behaves as if no phone were bound.
            account.rlSetuserpwd.performClick();
            assertNotNull(HomeScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您暂未绑定手机，设置密码需绑定手机"));
        } finally {
            backend.stop();
        }
    }
}
