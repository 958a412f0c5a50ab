package com.mm.michat.app.ui.activity;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.MiChatApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: MiChatApplication reads the stored host, SplashActivity2 fetches the sys params
 * from the backend stand-in and copies them into the app's settings.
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
            for (int i = 0; i < 200 && !"金币".equals(MiChatApplication.coinName); i++) {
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
}
