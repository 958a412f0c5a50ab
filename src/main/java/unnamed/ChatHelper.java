package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Delayed work of the chat screen, dropped when the screen is released.
 */
public class ChatHelper {
    public Handler handler = new Handler(Looper.getMainLooper());

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
