package unnamed;

/**
 * Outcome of a file upload that reports its progress (FileUploadRequest.uploadScene).
 */
public interface UploadCallback<T> {

    void onSuccess(T result);

    void onFail(int code, String message);

    void onProgress(float progress, long written, long total);
}
