package unnamed;

/**
 * What runs after a background task of AsyncTaskHelper finished, with the task's result.
 */
public interface TaskContinuation<T, R> {
    R then(AsyncTaskHelper<T> task) throws Exception;
}
