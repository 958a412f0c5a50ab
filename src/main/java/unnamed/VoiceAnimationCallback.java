/*
 * Lets an audio player drive a voice bubble's animation through its owner's animHandler. start
 * posts an AnimationStartRunnable to the view, which sends code 0. complete sends code 1, which
 * stops the drawable and shows frame index 2.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;

public class VoiceAnimationCallback implements Startable {
  public final VoiceMessageViewHolder2 owner;

  public final View view;

  public final AnimationDrawable drawable;

  public VoiceAnimationCallback(VoiceMessageViewHolder2 owner, View view, AnimationDrawable drawable) {
    this.owner = owner;
    this.view = view;
    this.drawable = drawable;
  }

  public void complete() {
    Logger.logInfoWithTag(VoiceMessageViewHolder2.TAG, "animal stop");
    Message msg = new Message();
    msg.what = 1;
    msg.obj = this.drawable;
    this.owner.animHandler.sendMessage(msg);
  }

  public void start() {
    this.view.post(new AnimationStartRunnable(this));
  }
}
