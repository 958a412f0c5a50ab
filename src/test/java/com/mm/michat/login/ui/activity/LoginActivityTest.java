package com.mm.michat.login.ui.activity;

import com.mm.michat.home.HomeScreens;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Signing in from home: the one-key sign-in SDK answered at the start that it is not available
 * here, so a guest's login hint opens the login screen instead of the one-key page; its WeChat
 * and QQ buttons run to the sign-in SDKs' answers (WeChat not installed, QQ cancelled).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginActivityTest {

    @Test
    public void signInButtonsReachTheSdksAnswers() throws Exception {
        File login = new File(System.getProperty("backend.data"), "user/device_login.php.json");
        BackendServer backend = HomeScreens.backend("user/device_login.php", new String(Files.readAllBytes(login.toPath()),
                StandardCharsets.UTF_8).replace("\"loginmode\": \"0\"", "\"loginmode\": \"2\""));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeScreens.startApp()).setup().get();
            HomeScreens.idle(1000);

            home.llBindphonehint.performClick();
            LoginActivity screen = HomeScreens.open(LoginActivity.class);

            screen.rlWxlogin.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("本机未安装微信应用", PersonalScreens.toastText());
            // QQ's answer comes at once; the note that QQ is missing is posted before it.
            screen.rlQqlogin.performClick();
            assertEquals("取消绑定", PersonalScreens.toastText());
            ShadowLooper.idleMainLooper();
            assertEquals("本机未安装QQ应用", PersonalScreens.toastText());
        } finally {
            backend.stop();
        }
    }
}
