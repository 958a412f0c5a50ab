/*
 * Process-wide thread pool, created on first use, with a core size equal to the CPU count and a
 * maximum of twice that. Tasks beyond the core threads wait in the unbounded LinkedBlockingQueue,
 * because ThreadPoolExecutor starts threads past the core count only when the queue refuses a
 * task. shutdown discards both pool and instance, and the next getInstance builds a fresh one.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    // 懒汉式单例
    public static volatile ThreadPoolManager instance = null;
    // 定义任务队列，当任务数量超过了核心线程数的时候，会把众多线程放进这个任务队列
    public BlockingQueue<Runnable> quen = new LinkedBlockingQueue<>();

    // 定义线程池
    public ExecutorService executor = null;

    //定义构造函数和线程池
    public ThreadPoolManager() {
        int numberOfCores = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(numberOfCores, // 线程池的核心线程数量
                numberOfCores * 2,  // 线程池的最大线程数
                1, // 当线程数大于核心线程时，此为终止前多余的空闲线程等待新任务的最长时间
                TimeUnit.SECONDS,  // 等待时间的单位
                quen,
                new ThreadPoolExecutor.AbortPolicy());
    }

    // 单例模式 双重锁
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }


    public static void shutdown() {
        if (instance != null) {
            synchronized (ThreadPoolManager.class) {
                if (instance != null) {
                    // shutdownNow interrupts running tasks and drops queued ones. Nulling executor
                    // makes later execute calls on an old reference do nothing.
                    instance.executor.shutdownNow();
                    instance.executor = null;
                    instance = null;
                }
            }
        }
    }

    //  执行任务
    public final void execute(Runnable runnable) {
        // Locking on the class object, the same lock shutdown uses, means a task is never handed
        // to an executor while it is being shut down.
        synchronized (ThreadPoolManager.class) {
            if (executor != null) {
                executor.execute(runnable);  // 在未来某个时间执行给定的命令
            }
        }
    }
}
