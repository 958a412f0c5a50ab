package unnamed;

/**
 * 加载完成的回调
 */

public interface LoadCallback {
    /**
     * 成功事件通知
     */
    void onSuccess(ApiResponse response);

    /**
     * 失败事件通知
     */
    void onError(Exception e);
}
