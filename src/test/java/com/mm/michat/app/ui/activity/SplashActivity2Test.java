/*
 * Drives SplashActivity2 against the local backend through its main start-up paths. These are the
 * first sys-param fetch, a repeated launch, the lock screen, device login with and without a user,
 * the privacy prompt, and device-login refusals. Each test starts the backend before touching the
 * Application, because LazyApplication defers its creation until then. Answers are changed by
 * overriding files in a copied data folder. Tests wait on background work by idling the main
 * looper and sleeping in real time in short steps. Static MiChatApplication fields hold the
 * sys-param results, so tests reset the ones they watch before launching.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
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

    /**
     * On first launch the splash sends isfirst=Y and copies the default sys params into static
     * MiChatApplication fields.
     */
    @Test
    public void splashReadsSysParamsFromBackend() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            // This creates the Application, which reads the host preference that BackendHost.start
            // wrote.
            RuntimeEnvironment.getApplication();
            assertEquals("127.0.0.1", MiChatApplication.apiHost);

            // Cleared so the wait below sees this launch's answer, not a value left by an earlier
            // test in the same JVM.
            MiChatApplication.coinName = "";
            Robolectric.buildActivity(SplashActivity2.class).setup();
            // Waits at most about 10 s (200 passes of 50 ms). Both conditions are needed, because
            // the request is recorded before its answer has been applied to the fields.
            for (int i = 0; i < 200 && (backend.lastRequest("/setting/get_sys_param.php") == null
                    || !"金币".equals(MiChatApplication.coinName)); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }

            assertEquals("Y", backend.lastRequest("/setting/get_sys_param.php").fields.get("isfirst"));
            assertEquals("金币", MiChatApplication.coinName);
            assertEquals(Arrays.asList("广告", "骚扰"), MiChatApplication.reportList);
            assertEquals("18", MiChatApplication.searchAgeMin);
            assertTrue(MiChatApplication.sayHelloTexts.contains("你好"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Uses the default sys-param answer without its isappcheck entry. Two launches must both apply
     * the answer, and the greeting list must still hold one entry afterwards.
     */
    @Test
    public void sysParamsWithoutAppCheckAreAppliedAndGreetingsKeptOnce() throws Exception {
        File sysParams = new File(System.getProperty("backend.data"), "setting/get_sys_param.php.json");
        // The replaced text includes the trailing comma, so removing the entry leaves the
        // remaining JSON well formed.
        BackendServer backend = BackendHost.start(Collections.singletonMap("setting/get_sys_param.php",
                new String(Files.readAllBytes(sysParams.toPath()), StandardCharsets.UTF_8)
                        .replace("\"isappcheck\": \"0\",", "")));
        try {
            // A fresh list, so the single-entry check at the end counts only what these two
            // launches added.
            MiChatApplication.sayHelloTexts = new ArrayList<>();
            for (int launch = 0; launch < 2; launch++) {
                MiChatApplication.coinName = "";
                Robolectric.buildActivity(SplashActivity2.class).setup();
                // Same 10 s limit as the first test, and coinName is reset before each launch so
                // each launch is waited on separately.
                for (int i = 0; i < 200 && !"金币".equals(MiChatApplication.coinName); i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(50);
                }
                assertEquals("金币", MiChatApplication.coinName);
            }

            // The second launch did not add the same greeting again.
            assertEquals(Collections.singletonList("你好"), MiChatApplication.sayHelloTexts);
        } finally {
            backend.stop();
        }
    }

    /**
     * With the lock on, the splash waits behind the unlock dialog. A wrong password keeps it
     * there, and the stored one lets device login go on to home.
     */
    @Test
    public void lockedAccountUnlocksThenDeviceLoginOpensHome() throws Exception {
        BackendServer backend = BackendHost.start(new File(System.getProperty("backend.data")));
        try {
            // Granted in advance, so the splash does not stop at a runtime permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Written before the splash is built, so the activity finds the lock on and the
            // password set when it starts.
            new AppPreferences(AppPreferences.sysSetting).putBoolean(AppPreferences.isLock, true);
            new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.lockPassword, "1234");

            SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
            // Lets the posted fragment transaction run, so the unlock dialog is in the fragment
            // manager.
            ShadowLooper.idleMainLooper();
            DeblockingAccountDialog unlock = null;
            // Keeps the last matching fragment. If none matches, unlock stays null and the next
            // line fails with a NullPointerException.
            for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DeblockingAccountDialog) {
                    unlock = (DeblockingAccountDialog) fragment;
                }
            }
            unlock.etDeblockpd.setText("0000");
            unlock.rbCommit.performClick();
            ShadowLooper.idleMainLooper();
            // No sys-param request means the wrong password held the splash before any backend
            // call.
            assertNull(backend.lastRequest("/setting/get_sys_param.php"));

            unlock.etDeblockpd.setText("1234");
            unlock.rbCommit.performClick();
            // Null after 10 s would make the next line fail with a NullPointerException.
            Intent next = BackendHost.nextStartedActivity(10000);

            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            // The userid comes from the default device_login answer, stored by the login that
            // followed the unlock.
            assertEquals("100001", UserSession.getUserid());
        } finally {
            backend.stop();
        }
    }

    /**
     * An empty userid in the device-login answer sends the app to LoginActivity instead of home.
     */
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
        // A non-empty privacy alert text makes the splash show the privacy dialog with that text
        // before going on.
        BackendServer backend = BackendHost.start(Collections.singletonMap("setting/get_sys_param.php",
                new String(Files.readAllBytes(sysParams.toPath()), StandardCharsets.UTF_8)
                        .replace("\"protocolPrivacyAlert\": \"\"", "\"protocolPrivacyAlert\": \"隐私政策\"")));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            SplashActivity2 declined = Robolectric.buildActivity(SplashActivity2.class).setup().get();
            // Declining finishes the splash. No activity starts within 1 s, and device login is
            // never requested.
            privacyDialog().declineButton.performClick();
            assertTrue(declined.isFinishing());
            assertNull(BackendHost.nextStartedActivity(1000));
            assertNull(backend.lastRequest("/user/device_login.php"));

            // A second launch asks again. Agreeing leads on to home and stores
            // isagree_privacyalert as true.
            Robolectric.buildActivity(SplashActivity2.class).setup();
            privacyDialog().agreeButton.performClick();
            Intent next = BackendHost.nextStartedActivity(10000);

            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(new AppPreferences(AppPreferences.common).getBooleanWithDefault("isagree_privacyalert", false));
        } finally {
            backend.stop();
        }
    }

    /**
     * Three device-login refusals in turn. errno -1 shows a dialog with the backend's message, and
     * its negative button closes the splash. errno -3 shows a retry dialog. Retrying while the
     * answer is errno 1 opens login.
     */
    @Test
    public void deviceLoginRefusalsShowSupportOrRetryOrLogin() throws Exception {
        BackendServer backend = BackendHost.start(Collections.singletonMap("user/device_login.php",
                "{\"errno\":-1,\"content\":\"\",\"data\":{\"message\":\"设备已被限制\",\"contactUrl\":\"\"}}"));
        // The answer file in the backend's copied data folder. It is rewritten in place between
        // steps, so later requests get the new answer.
        File answer = new File(backend.dataDir, "user/device_login.php.json");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            SplashActivity2 refused = Robolectric.buildActivity(SplashActivity2.class).setup().get();
            // null accepts any dialog, so this returns the first alert the splash shows.
            AlertDialog support = nextAlertDialog(null);
            assertEquals("设备已被限制", shadowOf(support).getMessage().toString());
            support.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(refused.isFinishing());

            Files.write(answer.toPath(), "{\"errno\":-3,\"content\":\"\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8));
            Robolectric.buildActivity(SplashActivity2.class).setup();
            // Passing the previous dialog makes the wait end only when a new alert appears.
            AlertDialog retry = nextAlertDialog(support);
            assertEquals("应用访问注册失败，请再次尝试", shadowOf(retry).getMessage().toString());
            // Written before the retry tap, so the retried request already gets errno 1.
            Files.write(answer.toPath(), "{\"errno\":1,\"content\":\"\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8));
            retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent next = BackendHost.nextStartedActivity(10000);

            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }

    /**
     * Polls for up to about 4 s (200 passes of 20 ms) until the latest alert differs from before.
     * After the time is up it still returns the latest alert, which may be before itself.
     */
    private static AlertDialog nextAlertDialog(AlertDialog before) throws InterruptedException {
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Polls for up to about 4 s for a showing ConfirmDialog2 and checks that it carries the
     * injected privacy text. It throws AssertionError when no such dialog appears.
     */
    private static ConfirmDialog2 privacyDialog() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ConfirmDialog2 && dialog.isShowing()) {
                    assertEquals("隐私政策", ((ConfirmDialog2) dialog).contentView.getText().toString());
                    return (ConfirmDialog2) dialog;
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        throw new AssertionError("no privacy dialog");
    }
}
