package com.mm.michat.liveroom;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.BackendHost;
import com.mm.michat.app.ui.activity.SplashActivity2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live tests' way into the app: the backend stand-in with the default data, the sys params
 * giving the bottom bar the tabs a test needs, and the app started from its splash screen up to
 * the screen it opens (home, after the device login).
 */
final class LiveTestSupport {
    /**
     * The intent of home as the launcher screen opened it.
     */
    static Intent home;

    /**
     * The backend with the default data but the answers given, its sys params giving home these
     * bottom tabs.
     */
    static BackendServer startBackend(Map<String, String> answers, String... bottomTabKeys) throws Exception {
        File defaults = new File(System.getProperty("backend.data"));
        JsonObject sys = new JsonParser().parse(new String(Files.readAllBytes(
                new File(defaults, "setting/get_sys_param.php.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray tabs = new JsonArray();
        for (String key : bottomTabKeys) {
            JsonObject tab = new JsonObject();
            tab.addProperty("key", key);
            tab.addProperty("name", key);
            tabs.add(tab);
        }
        sys.getAsJsonObject("data").add("bottomMenuList", tabs);
        Map<String, String> all = new HashMap<>(answers);
        all.put("setting/get_sys_param.php", sys.toString());
        return BackendHost.start(all);
    }

    /**
     * Starts the app from its launcher screen until it opens home (the device is logged in), and
     * gives the launcher screen: the activity the routes are called from.
     */
    static SplashActivity2 startApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        home = BackendHost.nextStartedActivity(10000);
        assertEquals("com.mm.michat.home.ui.activity.HomeActivity", home.getComponent().getClassName());
        return splash;
    }
}
