package com.mm.michat.app;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import unnamed.ApiHosts;
import unnamed.AppPreferences;

/**
 * Starts the backend stand-in on a free local port and points the app at it by the app's own
 * setting: the stored host preference (AppPreferences.currentHost, read by
 * MiChatApplication.initHosts) and ApiHosts.PROTOCOL / PORT. The preference is written into the
 * app's data folder before the Application exists, so callers run with
 * {@code @LazyApplication(LazyLoad.ON)} and create the Application afterwards.
 */
public final class BackendHost {

    public static BackendServer start(File dataDir) throws IOException {
        BackendServer backend = BackendServer.start(0, dataDir);
        ApiHosts.PROTOCOL = "http://";
        ApiHosts.PORT = backend.getPort();
        File prefs = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.mm.zhiya-dataDir").toFile(), "shared_prefs");
        prefs.mkdirs();
        String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\""
                + AppPreferences.currentHost + "\">127.0.0.1</string>\n</map>\n";
        Files.write(new File(prefs, AppPreferences.common + ".xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return backend;
    }
}
