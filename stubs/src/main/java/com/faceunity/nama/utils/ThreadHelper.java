// Stand-in for the FaceUnity module's ThreadHelper: one background thread that runs the tasks in order.
package com.faceunity.nama.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    private static final ThreadHelper INSTANCE = new ThreadHelper();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
