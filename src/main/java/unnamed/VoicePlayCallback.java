/*
 * Bridges an audio player's start and completion events to a voice holder's animation; playFile
 * passes it to AudioPlayer6. start posts an AnimationStartTask on the view, and complete sends
 * what 1 to the holder's animationHandler, which stops the animation.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.Log;
import android.view.View;

public class VoicePlayCallback implements Startable {
    public final AnimationDrawable animation;
    public final View view;
    public final VoiceMessageViewHolder holder;

    public VoicePlayCallback(VoiceMessageViewHolder holder, View parent, AnimationDrawable animation) {
        this.holder = holder;
        this.view = parent;
        this.animation = animation;
    }

    @Override
    public void complete() {
        Log.i(VoiceMessageViewHolder.TAG, "animal stop");

        Message msg = new Message();
        msg.what = 1;
        msg.obj = animation;
        holder.animationHandler.sendMessage(msg);

    }

    @Override
    public void start() {
        this.view.post(new AnimationStartTask(this));
    }

}
