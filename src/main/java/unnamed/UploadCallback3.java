package unnamed;

import com.mm.michat.chat.bean.MessageVideoBean;

/**
 * Result of a video message upload, handed back with the message it belongs to.
 */
public interface UploadCallback3<T> {

    void onSuccess(T result, MessageVideoBean messageVideoBean);

    void onFail(int code, String message, MessageVideoBean messageVideoBean);
}
