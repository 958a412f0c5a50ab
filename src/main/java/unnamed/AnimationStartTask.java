/*
 * Runnable that sends a what 0 message carrying the callback's animation to the holder's
 * animationHandler, which starts it; VoicePlayCallback.start posts it to a view.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

public class AnimationStartTask implements Runnable {
    public final VoicePlayCallback callback;

    public AnimationStartTask(VoicePlayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.i(VoiceMessageViewHolder.TAG, "animal start");
        Message msg = new Message();
        msg.what = 0;
        msg.obj = callback.animation;
        callback.holder.animationHandler.sendMessage(msg);
    }
}
