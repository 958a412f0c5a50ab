package unnamed;

import com.tencent.TIMMessage;

import java.util.List;

/**
 * The IM messages found for a stored chat record, or the IM SDK's error.
 */
public interface MessageCallback2 {
    void onSuccess(List<TIMMessage> messages);

    void onError(int code, String message);
}
