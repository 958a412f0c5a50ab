/*
 * Runs the app's splash start under Robolectric against a local BackendServer. The backend answers
 * each request path with the file of the same path plus ".json" under its data directory. Each
 * test waits until EffectsHelperUtils reports the served edition, then checks the request and the
 * files. The second test clears the shared singleton before and after it runs, because the edition
 * and state kept by the first run would otherwise carry over.
 */
package com.faceunity.entity;

import android.Manifest;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.personal.PersonalScreens;
import com.mm.michat.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;
import unnamed.AppPreferences;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beauty stickers: a signed-in start asks the backend for the sticker icons of a newer edition,
 * downloads each icon and then keeps the edition, so the next start asks only for newer ones.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EffectsHelperUtilsTest {

    @Test
    public void signedInStartDownloadsTheStickerIcons() throws Exception {
        // An empty map means no canned answers are passed in, so the answers come only from files
        // written into the data directory.
        BackendServer backend = BackendHost.start(Collections.<String, String>emptyMap());
        try {
            File setting = new File(backend.dataDir, "setting");
            // Edition 3 lists one icon whose URL points back at this backend, so the download is
            // answered by the next file written.
            Files.write(new File(setting, "get_velcro.php.json").toPath(), ("{\"errno\":0,\"content\":\"\",\"data\":{\"edition\":\"3\","
                    + "\"forceUpdate\":\"0\",\"url\":[\"http://127.0.0.1:" + backend.getPort() + "/effect/heart.png\"]}}")
                    .getBytes(StandardCharsets.UTF_8));
            new File(backend.dataDir, "effect").mkdirs();
            // Holds the icon's bytes, served as /effect/heart.png. The name is the request path
            // plus ".json", like the setting file.
            Files.write(new File(backend.dataDir, "effect/heart.png.json").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A stored user id and sig make the splash start count as signed in, which the sticker
            // check needs.
            new AppPreferences(UserSession.sessionName).putString("userid", "100001");
            new AppPreferences(UserSession.sessionName).putString("usersig", "sig100001");

            Robolectric.buildActivity(SplashActivity2.class).setup();
            EffectsHelperUtils stickers = EffectsHelperUtils.getInstance();
            // Polls for up to 8000 ms, since the check, the download and saving the edition run
            // off the test thread.
            PersonalScreens.waitFor(() -> "3".equals(stickers.getVersion(RuntimeEnvironment.getApplication())), 8000);

            // No edition was stored before this run, so the request asks with "0" and gets every
            // icon of edition 3.
            assertEquals("0", backend.lastRequest("/setting/get_velcro.php").fields.get("edition"));
            assertTrue(new File(FileUtil.EFFECT_ICON_DIR, "heart.png").isFile());
            assertEquals("3", stickers.getVersion(RuntimeEnvironment.getApplication()));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void iconsAlreadyOnDiskStillKeepTheEdition() throws Exception {
        BackendServer backend = BackendHost.start(Collections.<String, String>emptyMap());
        try {
            // Clears the singleton so this run starts without state left by another test.
            EffectsHelperUtils.instance = null;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // No effect/star.png.json is written, so the backend has no icon to serve. The edition
            // must be kept because the icon already exists locally.
            Files.write(new File(backend.dataDir, "setting/get_velcro.php.json").toPath(), ("{\"errno\":0,\"content\":\"\",\"data\":{\"edition\":\"4\","
                    + "\"forceUpdate\":\"0\",\"url\":[\"http://127.0.0.1:" + backend.getPort() + "/effect/star.png\"]}}")
                    .getBytes(StandardCharsets.UTF_8));
            new File(FileUtil.EFFECT_ICON_DIR).mkdirs();
            // Puts the icon where the download would save it, before the start runs.
            Files.write(new File(FileUtil.EFFECT_ICON_DIR, "star.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            new AppPreferences(UserSession.sessionName).putString("userid", "100001");
            new AppPreferences(UserSession.sessionName).putString("usersig", "sig100001");

            Robolectric.buildActivity(SplashActivity2.class).setup();
            PersonalScreens.waitFor(() -> "4".equals(EffectsHelperUtils.getInstance().getVersion(RuntimeEnvironment.getApplication())), 8000);

            assertEquals("4", EffectsHelperUtils.getInstance().getVersion(RuntimeEnvironment.getApplication()));
        } finally {
            backend.stop();
            // Clears the singleton again so a later test does not see edition 4.
            EffectsHelperUtils.instance = null;
        }
    }
}
