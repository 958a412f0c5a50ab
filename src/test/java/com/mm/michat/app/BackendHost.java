package com.mm.michat.app;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import backend.BackendServer;
import unnamed.ApiHosts;
import unnamed.AppPreferences;
import unnamed.OkHttpUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free local port and points the app at it by the app's own
 * setting: the stored host preference (AppPreferences.currentHost, read by
 * MiChatApplication.initHosts) and ApiHosts.PROTOCOL / PORT. The preference is written into the
 * app's data folder before the Application exists, so callers run with
 * {@code @LazyApplication(LazyLoad.ON)} and create the Application afterwards.
 */
public final class BackendHost {

    public static BackendServer start(File dataDir) throws IOException {
        endEarlierRequests();
        BackendServer backend = BackendServer.start(0, dataDir);
        enableButterKnifeTaps();
        ApiHosts.PROTOCOL = "http://";
        ApiHosts.PORT = backend.getPort();
        File prefs = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.mm.zhiya-dataDir").toFile(), "shared_prefs");
        prefs.mkdirs();
        String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\""
                + AppPreferences.currentHost + "\">127.0.0.1</string>\n</map>\n";
        Files.write(new File(prefs, AppPreferences.common + ".xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return backend;
    }

    /**
     * Cancels the requests an earlier test in this JVM left running and waits until they are over:
     * their callbacks open AppPreferences, whose one static file would otherwise be repointed while
     * the next Application reads its stored host.
     */
    private static void endEarlierRequests() {
        OkHttpUtils http = OkHttpUtils.instance;
        if (http == null) {
            return;
        }
        http.getClient().dispatcher().cancelAll();
        try {
            for (int i = 0; i < 500 && http.getClient().dispatcher().runningCallsCount() > 0; i++) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * ButterKnife takes taps again: a tap's re-enable, posted to the main looper, is lost when an
     * earlier test in this JVM ends before it runs.
     */
    public static void enableButterKnifeTaps() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The default data folder with some answers replaced: path (e.g. "user/device_login.php") to
     * the JSON the backend gives.
     */
    public static BackendServer start(Map<String, String> answers) throws IOException {
        Path data = Files.createTempDirectory("backend-data");
        Path defaults = new File(System.getProperty("backend.data")).toPath();
        try (Stream<Path> files = Files.walk(defaults)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(defaults.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        for (Map.Entry<String, String> answer : answers.entrySet()) {
            Path file = data.resolve(answer.getKey() + ".json");
            Files.createDirectories(file.getParent());
            Files.write(file, answer.getValue().getBytes(StandardCharsets.UTF_8));
        }
        return start(data.toFile());
    }

    /**
     * Runs the main looper in step with the clock until the app starts an activity (returned) or
     * the time is up (null).
     */
    public static Intent nextStartedActivity(long timeoutMillis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
