/*
 * Runs a Callable on an executor and stores its result or exception in the task. It then lets one
 * continuation run on the main thread. run wraps the job, and finish records the outcome and posts
 * the continuation if one is set. continueWith posts its step at once when the job is already
 * done, or otherwise leaves the step for finish to post. These methods read and write the shared
 * fields under the task's lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A job run on a background thread, whose result a continuation then receives on the main thread.
 */
public class AsyncTaskHelper<T> {
    /**
     * A cached pool creates threads as jobs arrive and reuses idle ones, so background jobs never
     * queue behind one another.
     */
    public static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Runs jobs on the main thread (ChatManager adds the rows of sent messages to the list by it).
     */
    public static final Executor EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    };

    /**
     * finish sets these once; until then result and error stay null.
     */
    public T result;
    public Exception error;
    public boolean done;
    /**
     * Only one continuation is kept, so a later continueWith replaces a step that has not been
     * posted yet.
     */
    public Runnable continuation;

    public static <T> AsyncTaskHelper<T> run(final Callable<T> callable, Executor executor) {
        final AsyncTaskHelper<T> task = new AsyncTaskHelper<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T value = null;
                Exception failure = null;
                // Any Exception from the job becomes the task's error instead of reaching the
                // executor's thread, and the result then stays null.
                try {
                    value = callable.call();
                } catch (Exception e) {
                    failure = e;
                }
                task.finish(value, failure);
            }
        });
        return task;
    }

    public static <T> AsyncTaskHelper<T> execute(Callable<T> callable, Executor executor) {
        return run(callable, executor);
    }

    public static <T> AsyncTaskHelper<T> runInBackground(Callable<T> callable) {
        return run(callable, THREAD_POOL);
    }

    public static <T> AsyncTaskHelper<T> submit(Callable<T> callable) {
        return run(callable, THREAD_POOL);
    }

    public synchronized void finish(T value, Exception failure) {
        result = value;
        error = failure;
        done = true;
        // If continueWith has not run yet, nothing is posted here; continueWith posts instead when
        // it sees done.
        if (continuation != null) {
            MAIN.post(continuation);
        }
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getError() {
        return error;
    }

    /**
     * Runs the continuation on the main thread once this job is done; the returned task holds its
     * result.
     */
    public <R> AsyncTaskHelper<R> continueWith(final TaskContinuation<T, R> then) {
        final AsyncTaskHelper<R> next = new AsyncTaskHelper<>();
        Runnable step = new Runnable() {
            @Override
            public void run() {
                R value = null;
                Exception failure = null;
                try {
                    value = then.then(AsyncTaskHelper.this);
                } catch (Exception e) {
                    failure = e;
                }
                next.finish(value, failure);
            }
        };
        // Setting the step and checking done under one lock makes exactly one of this block and
        // finish post it.
        synchronized (this) {
            continuation = step;
            if (done) {
                MAIN.post(step);
            }
        }
        return next;
    }
}
