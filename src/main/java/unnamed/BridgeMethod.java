package unnamed;

/**
 * Failures surface as Throwable, so callers must catch more than Exception.
 */
public interface BridgeMethod extends BaseBridge {
    /**
     * @param args 参数均打包成数组传递
     * @return 调用结果
     * @throws Throwable 如果调用异常抛出。
     */
    Object invoke(Object[] args) throws Throwable;

    /**
     * @return 调用结果
     * @throws Throwable 如果调用异常抛出。
     */
    Object call() throws Throwable;

    /**
     * @param invocation 调用上下文对象
     */
    void intercept(Invocation invocation);
}
