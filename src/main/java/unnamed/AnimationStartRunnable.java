/*
 * Posted by VoiceAnimationCallback.start. When it runs, it logs and sends code 0 with the
 * callback's drawable to the owner's animHandler, which starts that animation.
 */
package unnamed;

import android.os.Message;

public class AnimationStartRunnable implements Runnable {
  public final VoiceAnimationCallback callback;

  public AnimationStartRunnable(VoiceAnimationCallback callback) {
    this.callback = callback;
  }

  public void run() {
    Logger.logInfoWithTag(VoiceMessageViewHolder2.TAG, "animal start");
    Message msg = new Message();
    msg.what = 0;
    msg.obj = this.callback.drawable;
    this.callback.owner.animHandler.sendMessage(msg);
  }
}
