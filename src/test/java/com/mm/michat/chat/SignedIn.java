package com.mm.michat.chat;

import android.Manifest;
import android.content.Intent;

import com.mm.michat.app.BackendHost;
import com.mm.michat.app.ui.activity.SplashActivity2;
import com.mm.michat.impush.IMEventService;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import unnamed.AppPreferences;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app started as a signed-in user: the backend stand-in with the given answers, SplashActivity2
 * logs the device in (a registered account, login mode 1), the IM login follows and the IM service
 * runs; the sounds it plays are short silent clips. Callers run
 * with {@code @LazyApplication(LazyLoad.ON)}.
 */
public final class SignedIn {

    /** The home screen the splash opened at the last start. */
    public static Intent home;

    /**
     * The IM messages the app sent since the last start, newest first, as the message listeners
     * hear them (the app removes its own call signals from the conversations).
     */
    public static final List<TIMMessage> sent = new CopyOnWriteArrayList<>();
    private static final TIMMessageListener SENT = messages -> {
        for (TIMMessage message : messages) {
            if (message.isSelf()) {
                sent.add(0, message);
            }
        }
        return false;
    };

    public static BackendServer start(Map<String, String> answers) throws Exception {
        Map<String, String> all = new HashMap<>(answers);
        all.put("user/device_login.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"userid\":\"100001\",\"usersig\":\"sig\","
                + "\"usernum\":\"100001\",\"sex\":\"1\",\"loginmode\":\"1\"}}");
        BackendServer backend = BackendHost.start(all);
        // An earlier test of the class may have left its user signed in to the IM stand-in; this
        // start waits for its own login.
        TIMManager.getInstance().logout(null);
        sent.clear();
        TIMManager.getInstance().addMessageListener(SENT);
        // Every sound the app plays (send, ring) is a short silent clip on this device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The user agreed to the privacy terms at an earlier launch, so the splash starts the SDKs.
        new AppPreferences(AppPreferences.common).putBoolean("isagree_privacyalert", true);
        Robolectric.buildActivity(SplashActivity2.class).setup();
        home = BackendHost.nextStartedActivity(10000);
        for (int i = 0; i < 100 && !"100001".equals(TIMManager.getInstance().getLoginUser()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        if (home == null || !"100001".equals(TIMManager.getInstance().getLoginUser())) {
            throw new IllegalStateException("not signed in: " + home);
        }
        // The IM service the app starts receives the messages, as the system would run it.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (IMEventService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(IMEventService.class, started).create().startCommand(0, 1);
            }
        }
        return backend;
    }
}
