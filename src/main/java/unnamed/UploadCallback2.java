package unnamed;

import com.mm.michat.chat.bean.MessageVoiceBean;

/**
 * Result of a voice message upload, handed back with the message it belongs to.
 */
public interface UploadCallback2<T> {

    void onSuccess(T result, MessageVoiceBean messageVoiceBean);

    void onFail(int code, String message, MessageVoiceBean messageVoiceBean);
}
