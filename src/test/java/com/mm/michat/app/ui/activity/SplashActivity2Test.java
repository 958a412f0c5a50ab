package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import backend.BackendServer;
import unnamed.AppPreferences;
import unnamed.ConfirmDialog2;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: MiChatApplication reads the stored host, SplashActivity2 fetches the sys params
 * from the backend stand-in, logs the device in and opens home, or the login screen when the
 * backend gives no user; a locked account is unlocked first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivity2Test {

    @Test
    public void splashReadsSysParamsFromBackend() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            RuntimeEnvironment.getApplication();
            assertEquals("127.0.0.1", MiChatApplication.apiHost);

            Robolectric.buildActivity(SplashActivity2.class).setup();
            for (int i = 0; i < 200 && (backend.lastRequest("/setting/get_sys_param.php") == null
                    || !"金币".equals(MiChatApplication.coinName)); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }

            assertEquals("Y", backend.lastRequest("/setting/get_sys_param.php").fields.get("isfirst"));
            assertEquals("金币", MiChatApplication.coinName);
            assertEquals(Arrays.asList("广告", "骚扰"), MiChatApplication.listB);
            assertEquals("18", MiChatApplication.cachedKeyA);
            assertTrue(MiChatApplication.sayHelloTexts.contains("你好"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void lockedAccountUnlocksThenDeviceLoginOpensHome() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            new AppPreferences(AppPreferences.sysSetting).putBoolean(AppPreferences.isLock, true);
            new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.lockPassword, "1234");

            SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
            ShadowLooper.idleMainLooper();
            DeblockingAccountDialog unlock = null;
            for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DeblockingAccountDialog) {
                    unlock = (DeblockingAccountDialog) fragment;
                }
            }
            unlock.etDeblockpd.setText("0000");
            unlock.rbCommit.performClick();
            ShadowLooper.idleMainLooper();
            assertNull(backend.lastRequest("/setting/get_sys_param.php"));

            unlock.etDeblockpd.setText("1234");
            unlock.rbCommit.performClick();
            Intent next = BackendHost.nextStartedActivity(10000);

            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("100001", UserSession.getUserid());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void deviceWithoutUserOpensLogin() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/device_login.php",
                "{\"errno\":0,\"content\":\"\",\"data\":{\"userid\":\"\",\"usersig\":\"\"}}"));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            Robolectric.buildActivity(SplashActivity2.class).setup();
            Intent next = BackendHost.nextStartedActivity(10000);

            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void privacyDeclineClosesAndAgreeGoesOn() throws Exception {
        File sysParams = new File(System.getProperty("backend.data"), "setting/get_sys_param.php.json");
        BackendServer backend = BackendHost.start(Collections.singletonMap("setting/get_sys_param.php",
                new String(Files.readAllBytes(sysParams.toPath()), StandardCharsets.UTF_8)
                        .replace("\"protocolPrivacyAlert\": \"\"", "\"protocolPrivacyAlert\": \"隐私政策\"")));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            SplashActivity2 declined = Robolectric.buildActivity(SplashActivity2.class).setup().get();
            privacyDialog().declineButton.performClick();
            assertTrue(declined.isFinishing());
            assertNull(BackendHost.nextStartedActivity(1000));
            assertNull(backend.lastRequest("/user/device_login.php"));

            Robolectric.buildActivity(SplashActivity2.class).setup();
            privacyDialog().agreeButton.performClick();
            Intent next = BackendHost.nextStartedActivity(10000);

            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(new AppPreferences(AppPreferences.common).getBooleanWithDefault("isagree_privacyalert", false));
        } finally {
            backend.stop();
        }
    }

    private static ConfirmDialog2 privacyDialog() throws InterruptedException {
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof ConfirmDialog2 && ShadowDialog.getLatestDialog().isShowing()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("隐私政策", ((ConfirmDialog2) ShadowDialog.getLatestDialog()).contentView.getText().toString());
        return (ConfirmDialog2) ShadowDialog.getLatestDialog();
    }
}
