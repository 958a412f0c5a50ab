/*
 * getDefault builds the shared instance on its first call, with an executor that posts each
 * runnable to a Handler on the main looper. Work handed to execute therefore runs later on the
 * main thread, in posting order, even when execute is called from that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs the results of requests on the main thread.
 */
public class ExecutorManager {
    public static ExecutorManager instance;

    public Executor executor;

    public ExecutorManager(Executor executor) {
        this.executor = executor;
    }

    public static ExecutorManager getDefault() {
        if (instance == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            instance = new ExecutorManager(new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            });
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
