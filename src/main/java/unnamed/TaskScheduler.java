/*
 * Runs BackgroundTask workers on an executor and records each submitted task so that cancelAll can
 * cancel them together. Instances share one static cached thread pool unless a custom executor is
 * supplied. The copy-on-write list lets cancelAll iterate a snapshot while other threads add
 * tasks.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskScheduler {
    public static final ThreadFactory threadFactory;
    public static final Executor DEFAULT_EXECUTOR;
    public final CopyOnWriteArrayList<BackgroundTask> tasks;
    public Executor executor;

    public TaskScheduler() {
        this.tasks = new CopyOnWriteArrayList();
        this.executor = DEFAULT_EXECUTOR;
    }

    public TaskScheduler(Executor executor) {
        this.tasks = new CopyOnWriteArrayList();
        this.executor = executor;
    }

    /**
     * Submission happens at once, and the builder-style return allows chained adds.
     */
    public TaskScheduler addTask(@NonNull BackgroundTask task) {
        this.executor.execute(task.getWorker());
        this.tasks.add(task);
        return this;
    }

    /**
     * The task stays in the list after this call, and only cancelAll clears the list.
     */
    public boolean cancelTask(BackgroundTask task, boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }

    public void cancelAll(boolean mayInterruptIfRunning) {
        Iterator iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            BackgroundTask task = (BackgroundTask)iterator.next();
            this.cancelTask(task, mayInterruptIfRunning);
        }

        // Clearing releases every recorded task, whether it finished, was cancelled or is still
        // running.
        this.tasks.clear();
    }

    static {
        threadFactory = new ThreadFactory() {
            private final AtomicInteger threadCounter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // The counter starts at 1 and is shared by the whole pool, so threads are numbered
                // #1, #2 and so on across all instances.
                return new Thread(r, "AsyncTaskScheduler  Thread#" + this.threadCounter.getAndIncrement());
            }
        };
        // A cached pool creates threads on demand, reuses idle ones and ends threads that stay
        // idle for 60 seconds.
        DEFAULT_EXECUTOR = Executors.newCachedThreadPool(threadFactory);
    }
}
