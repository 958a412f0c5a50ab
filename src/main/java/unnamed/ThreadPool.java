package unnamed;

/**
 * The app's shared background pool: the same executor as ThreadPoolManager, also reachable as
 * getPool().
 */
public class ThreadPool extends ThreadPoolManager {

    public static ThreadPoolManager getPool() {
        return getInstance();
    }
}
