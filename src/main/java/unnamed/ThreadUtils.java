/*
 * Runs work on a shared pool of three background threads and posts results or delayed actions to
 * the Android main thread. Exceptions from the background tasks are printed rather than
 * propagated. Because the pool is fixed at three threads, a fourth task waits in the queue until a
 * thread frees up.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadUtils {
    public interface Callback2<T> {
        void callback(T t);
    }

    /**
     * The handler and executor are created when the class loads and live for the whole process;
     * the pool is never shut down in this code.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * A Callable that throws is logged, and its Future yields null instead of failing, so a null
     * result cannot be told apart from a null returned by the task.
     */
    public static <T> Future<T> submit(final Callable<T> runnable) {
        return executor.submit(new Callable<T>() {
            @Override
            public T call() {
                try {
                    return runnable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * A RuntimeException thrown by r is printed and not rethrown.
     */
    public static void execute(final Runnable r) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void postDelayed(Runnable r, long time) {
        mainHandler.postDelayed(r, time);
    }

    /**
     * The Callable runs on the pool and its result, or null if it threw, is posted to the main
     * thread. The callback therefore always runs on the main thread, only after the work has
     * finished, and errors it throws are printed.
     */
    public static <T> void submitWithCallback(final Callable<T> runnable, final Callback2<T> callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = runnable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final T result2 = result;
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            try {
                                callback.callback(result2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts with no delay, so the runnable runs on the main thread after work already queued
     * there, even when called from the main thread itself.
     */
    public static void post2(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
